package com.galraria.pelvano.foundation.events

/**
 * Network connectivity changed.
 * @property isConnected Current connectivity state.
 */
data class NetworkConnectivityChangeEvent(val isConnected: Boolean) : NetworkEvent
