package com.galraria.pelvano.features.common

/**
 * An interface for logging messages.
 */
interface Logger {
    /**
     * Suspending so implementations can do file I/O per message.
     */
    suspend fun log(message: String)
}
