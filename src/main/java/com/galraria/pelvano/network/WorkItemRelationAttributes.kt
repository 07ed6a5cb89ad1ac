/*
 * Serializable data record wrapping one comment string for a relation's attributes.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkItemRelationAttributes(
    val comment: String
)
