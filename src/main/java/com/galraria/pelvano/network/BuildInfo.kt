/*
 * Holds optional build metadata that kotlinx.serialization can decode, with every field defaulting
 * to null when absent.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BuildInfo(
    @SerialName("versionName")
    val versionName: String? = null,
    val versionCode: String? = null,
    val buildType: String? = null,
    val buildTime: String? = null
)
