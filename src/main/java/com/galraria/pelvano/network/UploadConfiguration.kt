package com.galraria.pelvano.network

/**
 * Limits for attachment uploads. An empty allowedFileTypes allows every type.
 */
data class UploadConfiguration(
    val maxFileSizeBytes: Long = 50L * 1024 * 1024,
    val allowedFileTypes: Set<String> = emptySet()
) {
    fun isFileSizeValid(size: Int): Boolean = size in 1..maxFileSizeBytes

    fun isFileTypeAllowed(mimeType: String): Boolean =
        allowedFileTypes.isEmpty() || mimeType in allowedFileTypes

    fun getMaxFileSizeFormatted(): String = "${maxFileSizeBytes / (1024 * 1024)} MB"
}
