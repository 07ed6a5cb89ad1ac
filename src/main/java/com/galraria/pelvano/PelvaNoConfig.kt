/*
 * Holds the SDK's API key and project ID, built through a chainable Builder whose setters may be
 * repeated, with the last value winning; build checks both before constructing the config.
 */
package com.galraria.pelvano

/**
 * Configuration for PelvaNo SDK initialization.
 */
data class PelvaNoConfig(
    val apiKey: String,
    val projectId: String
) {
    class Builder {
        private var apiKey: String? = null
        private var projectId: String? = null

        fun apiKey(apiKey: String) = apply {
            this.apiKey = apiKey
        }

        fun projectId(projectId: String) = apply {
            this.projectId = projectId
        }

        fun build(): PelvaNoConfig {
            // Local copies let the require checks smart-cast these mutable fields to non-null
            // String.
            val finalApiKey = apiKey
            val finalProjectId = projectId


            require(!finalApiKey.isNullOrBlank()) { "API key cannot be null or blank" }
            require(!finalProjectId.isNullOrBlank()) { "Project ID cannot be null or blank" }

            return PelvaNoConfig(
                apiKey = finalApiKey,
                projectId = finalProjectId
            )
        }
    }
}
