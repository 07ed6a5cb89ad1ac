/*
 * Serializable data record holding a rel string, a url and nested attributes.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class WorkItemRelation(
    val rel: String,
    val url: String,
    val attributes: WorkItemRelationAttributes
)
