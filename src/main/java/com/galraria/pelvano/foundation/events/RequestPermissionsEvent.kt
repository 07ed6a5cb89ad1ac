package com.galraria.pelvano.foundation.events

/**
 * Request runtime permissions.
 * @property payload Message payload.
 * @property permissions Requested permissions.
 */
data class RequestPermissionsEvent(
    val payload: String, val permissions: String
) : Event
