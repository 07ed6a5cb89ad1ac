/*
 * Holds an attachment's two string links, self and download, for kotlinx.serialization.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentLinks(
    val self: String,
    val download: String
)
