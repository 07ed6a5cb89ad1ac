/*
 * Serializable upload state for one attachment, with a derived completion percentage.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class UploadProgress(
    val attachmentId: String,
    val received: Long,
    val total: Long,
    val status: String = "uploading"
) {
    /**
     * A non-positive total gives 0; 50 of 200 gives 25.
     */
    val progressPercentage: Float
        get() = if (total > 0) (received.toFloat() / total) * 100f else 0f
}
