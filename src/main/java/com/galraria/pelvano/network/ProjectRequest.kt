/*
 * Serializable request body with a required name and an optional description.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class ProjectRequest(
    val name: String,
    val description: String? = null
)
