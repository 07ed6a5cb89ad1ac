/*
 * Formats a byte count using binary units, where each step is 1024 times the last, with one
 * decimal place above bytes.
 */
package com.galraria.pelvano.utils

fun Long.toReadableSize(): String {
    // Negative counts give "0 B" as well.
    if (this <= 0) return "0 B"

    val k = 1024L
    val m = k * 1024
    val g = m * 1024
    val t = g * 1024

    return when {
        this < k -> "$this B"
        // For example, 1536 is below m, so it prints 1536 / 1024 as "1.5 KB".
        this < m -> "%.1f KB".format(this.toDouble() / k)
        this < g -> "%.1f MB".format(this.toDouble() / m)
        this < t -> "%.1f GB".format(this.toDouble() / g)
        else -> "%.1f TB".format(this.toDouble() / t)
    }
}
