package com.galraria.pelvano.foundation.components.selection

object DateRanges {
    /** No limit on the length of a Date Range selection */
    val indefinite: Long = Long.MAX_VALUE
    val oneDay: Long = 1000 * 3600 * 24L
    val oneWeek: Long = 7 * oneDay
    /**
     * Months are fixed 30-day spans, so sixMonths is 180 days.
     */
    val oneMonth: Long = 30 * oneDay
    val threeMonths: Long = 3 * oneMonth
    val sixMonths: Long = 6 * oneMonth
    val oneYear: Long = 365 * oneDay
}
