package com.galraria.pelvano.foundation.components.selection

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.InputValidation
import com.galraria.pelvano.models.DateRangeItem

/**
 * A concrete implementation of [InputValidation] to check if the value of a [DateRangeField] is valid or not
 */
class DateRangeValidation(private val rangeInMillis: Long) : InputValidation<Component?> {
    /**
     * @see InputValidation.validate
     *
     * The field is considered to be INVALID if:
     * - The input is not a [DateRangeItem]
     * - End date is less than start date
     * - The range of dates is greater than [rangeInMillis]
     */
    override fun validate(input: Component?): Int {
        return if (input is DateRangeItem) {
            val startDate = input.start
            val endDate = input.end
            // This check comes first. A reversed range has a negative span that would otherwise
            // pass the limit check and return 10.
            if (endDate < startDate) {
                15 // (end is less than start)
            } else if (endDate - startDate <= rangeInMillis) {
                10
            } else {
                14 // (range exceeded)
            }
        } else {
            // Null and non-date input get the same 14 as an exceeded range.
            14
        }
    }
}
