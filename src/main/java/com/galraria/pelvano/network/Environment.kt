/*
 * Serializable pair of optional device and build details, each defaulting to null.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
internal data class Environment(
    val deviceInfo: DeviceInfo? = null,
    val buildInfo: BuildInfo? = null,
)
