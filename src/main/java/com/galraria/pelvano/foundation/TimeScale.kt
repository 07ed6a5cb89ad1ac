/*
 * Declares seven units from shortest to longest, so ordinal order matches unit length.
 */
package com.galraria.pelvano.foundation

/**
 * Time scale units
 */
enum class TimeScale {
    Seconds,
    Minutes,
    Days,
    Weeks,
    Months,
    Quarters,
    Years
}
