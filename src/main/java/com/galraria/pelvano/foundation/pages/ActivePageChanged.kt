package com.galraria.pelvano.foundation.pages

import kotlinx.serialization.Serializable

/**
 * Event describing the page group's active page.
 * */
@Serializable
data class ActivePageChanged(
    override val page: PageGroup,
    val activePage: Page,
    val newIndex: Int,
    val previousIndex: Int = -1
): PageGroupEvent
