/*
 * Hands the string straight to setValue; any date formatting happens elsewhere.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.DateField

internal suspend fun dateFieldValueSetter(field: DateField, formatted: String) {
    field.setValue(formatted)
}
