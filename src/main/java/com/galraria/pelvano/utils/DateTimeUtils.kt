package com.galraria.pelvano.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Formats these epoch milliseconds with a SimpleDateFormat pattern, in UTC, so that a quoted 'Z'
 * in the pattern tells the truth and Instant.parse reads the text back.
 */
fun Long.toFormattedDateTime(format: String): String =
    SimpleDateFormat(format, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(this))
