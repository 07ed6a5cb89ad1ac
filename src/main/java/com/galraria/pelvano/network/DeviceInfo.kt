package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

/**
 * The device part of an issue's environment; every field is nullable with a null default.
 */
@Serializable
data class DeviceInfo(
    val deviceId: String? = null,
    val deviceName: String? = null,
    val deviceModel: String? = null,
    val deviceManufacturer: String? = null,
    val apiLevel: String? = null,
    val osVersion: String? = null,
    val availableStorage: String? = null,
    val totalRAM: String? = null,
    val screenResolution: String? = null
)
