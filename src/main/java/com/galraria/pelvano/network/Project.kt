package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

/**
 * A project as the backend returns it; only id and name must be present.
 */
@Serializable
data class Project(
    val id: String,
    val name: String,
    val description: String? = null
)
