/*
 * Page event that carries an optional payload and its page.
 */
package com.galraria.pelvano.foundation.pages

data class Initialized(
    val payload: Any? = null,
    override val page: Page
): PageEvent
