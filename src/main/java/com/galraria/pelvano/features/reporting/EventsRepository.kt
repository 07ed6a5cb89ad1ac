/*
 * Declares suspending event reporting that returns a String and takes an optional callback.
 */
package com.galraria.pelvano.features.reporting

interface EventsRepository {
    suspend fun reportEvent(event: PelvaNoEvent, update: ((Int, String) -> Unit)? = null): String
}
