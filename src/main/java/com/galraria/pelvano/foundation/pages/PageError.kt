/*
 * Event carrying an error message and an optional cause for the page it concerns.
 */
package com.galraria.pelvano.foundation.pages

public data class PageError(val error: String, val exception: Throwable? = null, override val page: Page):
    PageEvent
