package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

/**
 * HTTP headers, each name with its values in order. Lookups ignore the case of the name.
 */
@Serializable
data class HashHttpHeaders(
    val headers: Map<String, List<String>> = mapOf()
) {
    fun get(name: String): String? = getAll(name).firstOrNull()

    fun getAll(name: String): List<String> =
        headers.entries.filter { it.key.equals(name, ignoreCase = true) }.flatMap { it.value }

    fun contains(name: String): Boolean = headers.keys.any { it.equals(name, ignoreCase = true) }

    val contentType: String? get() = get("Content-Type")

    val contentLength: Long? get() = get("Content-Length")?.toLongOrNull()
}
