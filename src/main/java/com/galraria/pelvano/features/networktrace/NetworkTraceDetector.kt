package com.galraria.pelvano.features.networktrace

interface NetworkTraceDetector {

    /**
     * Checks if the given log line is the header of a network trace entry.
     * Example: 2022-02-02 14:54:38.193  --> POST https://httpbin.org/post
     */
    fun isHeaderLine(line: String): Boolean

    /**
     * Returns null when no header can be read from the line. Callers should check this even if
     * isHeaderLine returned true.
     */
    fun getHeader(line: String): NetworkTraceHeader?

    /**
     * Checks if the given log line is the end of a network trace entry.
     * Example: 2022-02-02 14:54:38.198  <-- END HTTP
     */
    fun isEndLine(line: String): Boolean
}
