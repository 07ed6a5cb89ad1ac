/*
 * Component holding start and end values plus a format string.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class DateRangeItem(
    id: String = "",
    val start: Long,
    val end: Long,
    val format: String
): BaseComponent(id)
