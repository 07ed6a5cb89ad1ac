/*
 * Names the date-time patterns by sealed subtype; getLength drops the quote marks around literals,
 * so Basic counts 20, as in 2022-02-02T14:52:18Z.
 */
package com.galraria.pelvano.features.networktrace

sealed class ISODateTimeFormat(val format: String) {

    object Basic : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

    object Millis : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    /**
     * Nine S letters hold nanosecond digits, so getLength counts 30 here.
     */
    object Nanos : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'")

    object Offset : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ssXXX")

    object OffsetWithSeconds : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ssXXX")

    // Returns the length in characters for this ISO format
    fun getLength(): Int = format.replace("'", "").length
}
