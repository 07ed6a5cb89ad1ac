package com.galraria.pelvano.features.networktrace

import androidx.compose.runtime.internal.StabilityInferred

/**
 * getLength counts pattern characters after stripping the quotes, e.g. Basic gives 20, the length
 * of 2022-02-02T14:52:18Z.
 */
@StabilityInferred(parameters = 1)
sealed class ISODateTimeFormat(val format: String) {

    @StabilityInferred(parameters = 1)
    object Basic : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")

    @StabilityInferred(parameters = 1)
    object Millis : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

    @StabilityInferred(parameters = 1)
    object Nanos : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSS'Z'")

    @StabilityInferred(parameters = 1)
    object Offset : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ssXXX")

    @StabilityInferred(parameters = 1)
    object OffsetWithSeconds : ISODateTimeFormat("yyyy-MM-dd'T'HH:mm:ssXXX")

    // Returns the length in characters for this ISO format
    fun getLength(): Int = format.replace("'", "").length
}
