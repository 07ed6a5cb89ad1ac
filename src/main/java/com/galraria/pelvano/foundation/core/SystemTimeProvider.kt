/*
 * Reads the system clock again on every access and returns epoch milliseconds from
 * kotlinx-datetime.
 */
package com.galraria.pelvano.foundation.core

import kotlinx.datetime.Clock

class SystemTimeProvider: DateTimeProvider {
    override val currentTimeMillis: Long
        get() = Clock.System.now().toEpochMilliseconds()
}
