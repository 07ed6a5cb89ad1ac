/*
 * Groups optional Link entries for serialization; null defaults let JSON that lacks any key still
 * decode.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

@Serializable
data class Links(
    val self: Link? = null,
    val history: Link? = null,
    val attachments: Link? = null,
    val integrations: Link? = null,
    val icon: Link? = null
)
