/*
 * Holds one hyperlink target, read from a JSON object with an href string.
 */
package com.galraria.pelvano.network

import kotlinx.serialization.Serializable

/**
 * Decoding fails when href is absent, because it has no default value.
 */
@Serializable
data class Link(val href: String)
