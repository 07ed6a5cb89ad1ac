package com.galraria.pelvano.features.sharing

import kotlinx.io.files.Path

/**
 * Represents a file sharing request.
 */
data class FileSharingRequest(
    val path: Path,
    val title: String,
    val subject: String = "",
    val description: String = "",
    val mimeType: String = "text/plain"
)
