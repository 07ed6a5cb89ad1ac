/*
 * Serializable link to an issue id with an optional comment.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentAssociation(
    val issueId: String,
    val comment: String? = null
)
