/*
 * Describes one attachment decoded with kotlinx.serialization, reading the attachment_id and
 * content_type keys in snake_case while other keys match property names.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Input may omit uploadedAt and associatedIssues, which then become null and an empty list.
 */
@Serializable
data class AttachmentMetadata(
    @SerialName("attachment_id") val attachmentId: String,
    val filename: String,
    val size: Long,
    @SerialName("content_type") val contentType: String,
    val url: String,
    val uploadedAt: String? = null,
    val associatedIssues: List<String> = emptyList()
)
