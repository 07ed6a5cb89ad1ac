/*
 * Serializable record of one field change, given as op, path and string value.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkItemField(
    val op: String,
    val path: String,
    val value: String
)
