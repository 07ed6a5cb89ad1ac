/*
 * Holds a required op and path; the optional from and value, which can hold any JSON, default to
 * null when absent.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Operation(
    val op: String,
    val path: String,
    val from: String? = null,
    val value: JsonElement? = null
)
