/*
 * Holds serializable query parameters, each name mapped to a list of values, and renders them as
 * single values, query strings or joined maps.
 */
package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

@Serializable
data class HashQueryParameters(
    val parameters: Map<String, List<String>> = mapOf()
) {

    fun get(name: String): String? {
        return parameters[name]?.firstOrNull()
    }

    fun getAll(name: String): List<String> {
        return parameters[name] ?: emptyList()
    }

    fun toQueryString(): String {
        // Each value becomes its own pair, so {a=[1,2], b=[3]} gives "a=1&a=2&b=3"; a name with an
        // empty list adds nothing.
        return parameters.flatMap { entry ->
            entry.value.map { "${entry.key}=$it" }
        }.joinToString("&")
    }

    fun toFlatMap(): Map<String, String> {
        return parameters.mapValues { entry -> entry.value.joinToString(", ") }
    }
}
