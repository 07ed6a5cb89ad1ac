package com.galraria.pelvano.features.models

import kotlinx.serialization.Serializable

/**
 * A cookie as read from a Set-Cookie header.
 */
@Serializable
data class HashHttpCookie(
    val name: String,
    val value: String,
    val domain: String? = null,
    val path: String? = null,
    val expires: String? = null,
    val maxAge: Long? = null,
    val secure: Boolean = false,
    val httpOnly: Boolean = false,
    val sameSite: String? = null
)
