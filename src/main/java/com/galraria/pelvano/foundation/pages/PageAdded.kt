/*
 * Serializable event recording that addedPage was inserted into a page group at index.
 */
package com.galraria.pelvano.foundation.pages

import kotlinx.serialization.Serializable

@Serializable
public data class PageAdded(override val page: PageGroup, val addedPage: Page, val index: Int): PageGroupEvent
