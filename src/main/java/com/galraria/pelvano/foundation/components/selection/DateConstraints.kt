/*
 * Builds DateSelectionConstraint values: unbounded, rolling windows ending now, or explicit
 * bounds.
 */
package com.galraria.pelvano.foundation.components.selection

import kotlinx.datetime.Clock

object DateConstraints {
    val none: DateSelectionConstraint
        get() {
            return DateSelectionConstraint()
        }

    /**
     * Recomputed on every read, so each access yields a window ending at that moment.
     */
    val lastOneMonth: DateSelectionConstraint
        get() {
            // Clock is read twice, so the span can exceed oneMonth (30 days, 2,592,000,000 ms) by
            // the milliseconds between the reads.
            return DateSelectionConstraint(
                Clock.System.now().toEpochMilliseconds() - DateRanges.oneMonth,
                Clock.System.now().toEpochMilliseconds()
            )
        }

    val lastThreeMonths: DateSelectionConstraint
        get() {
            return DateSelectionConstraint(
                Clock.System.now().toEpochMilliseconds() - DateRanges.threeMonths,
                Clock.System.now().toEpochMilliseconds()
            )
        }

    val lastSixMonths: DateSelectionConstraint
        get() {
            return DateSelectionConstraint(
                Clock.System.now().toEpochMilliseconds() - DateRanges.sixMonths,
                Clock.System.now().toEpochMilliseconds()
            )
        }

    /**
     * No ordering check is made, so minDate may exceed maxDate.
     */
    fun custom(minDate: Long, maxDate: Long): DateSelectionConstraint {
        return DateSelectionConstraint(minDate, maxDate)
    }
}
