/*
 * Two date selection modes, Range and Single; DateRangeField defaults to Range.
 */
package com.galraria.pelvano.foundation.components.selection

enum class DateSelectionMode {
    Range,
    Single
}
