package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

/**
 * Describes relationships between the current resource and other resources the client may access.
 */
@Serializable
data class Relation(
    val rel: String,
    val url: String,
    val attributes: Map<String, String?> = emptyMap()
)
