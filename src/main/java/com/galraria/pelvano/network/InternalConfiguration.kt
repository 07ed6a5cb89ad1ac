/*
 * Network settings with defaults for base URL, upload settings and a 120-second timeout.
 */
package com.galraria.pelvano.network

data class InternalConfiguration(
    val baseUrl: String = "https://backend.example/v1/",
    val uploadConfiguration: UploadConfiguration = UploadConfiguration(),
    val timeoutMillis: Long = 120000L,
)
