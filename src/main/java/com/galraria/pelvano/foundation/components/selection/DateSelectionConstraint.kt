/*
 * Pairs optional minimum and maximum date bounds, both null by default.
 */
package com.galraria.pelvano.foundation.components.selection

data class DateSelectionConstraint(
    val minDate: Long? = null,
    val maxDate: Long? = null
)
