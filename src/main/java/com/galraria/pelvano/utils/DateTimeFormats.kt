/*
 * Holds date and time pattern strings, written in standard pattern-letter syntax, as compile-time
 * constants named after their patterns.
 */
package com.galraria.pelvano.utils

object DateTimeFormats {
    const val yyyy_MM_dd = "yyyy-MM-dd"
    /**
     * The spaces around the slashes are literal characters.
     */
    const val dd_MM_yyyy = "dd / MM / yyyy"
    const val ddMMyyyy = "ddMMyyyy"
    const val yyyy_MM_dd_HH_mm_ss = "yyyy-MM-dd HH:mm:ss"
    const val d_MMMM_yyyy_hh_mm_a = "d MMMM yyyy, hh:mm a"
    const val d_MMM_yyyy = "d MMM, yyyy"
    const val d_MMMM_yyyy_h_mm_a = "d MMMM, yyyy | h:mm a"
    const val h_mm_a = "h:mm a"
    const val d_MMMM_yyyy = "d MMMM yyyy"
    const val hh_mm_ss_a = "hh:mm:ss a"
    const val d_MMM = "d MMM"
}
