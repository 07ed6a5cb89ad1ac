package com.galraria.pelvano.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Omitted keys take these defaults, so a sparse response still decodes; the JSON key _links fills
 * links.
 */
@Serializable
data class IssueResponse(
    val id: String,
    val projectId: String,
    val rev: Int,
    // Fields come back as raw JSON so we don't need to declare every
    // possible custom field type upfront.
    val fields: Map<String, JsonElement?> = emptyMap(),
    val relations: List<Relation> = emptyList(),
    @SerialName("_links") val links: Links? = null,
    val url: String? = null,
)
