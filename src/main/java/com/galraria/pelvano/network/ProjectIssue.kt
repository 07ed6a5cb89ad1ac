/*
 * Holds one issue decoded with kotlinx.serialization; only id is required, and the JSON key _links
 * maps to links.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProjectIssue(
    val id: String,
    val title: String? = null,
    val status: String? = null,
    val type: String? = null,
    val priority: String? = null,

    val createdAt: String? = null,
    @SerialName("_links")
    val links: Links? = null
)
