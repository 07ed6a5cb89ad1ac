/*
 * Serializable model of an attachment record whose links field is read from and written to the
 * "_links" key.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing associatedIssues decodes as an empty list and missing received, total or url as null;
 * every other field must be present.
 */
@Serializable
data class AttachmentResponse(
    val attachmentId: String,
    val id: String,
    val projectId: String,
    val filename: String,
    val size: Long,
    val contentType: String,
    val status: String,
    val createdAt: String,
    val associatedIssues: List<String> = emptyList(),
    @SerialName("_links") val links: AttachmentLinks,
    val received: Long? = null,
    val total: Long? = null,
    val url: String? = null,
)
