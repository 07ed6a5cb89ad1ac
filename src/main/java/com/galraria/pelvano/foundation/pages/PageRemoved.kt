package com.galraria.pelvano.foundation.pages

import kotlinx.serialization.Serializable

/**
 * An event that is triggered when a child page has been removed from a [PageGroup].
 *
 * @param page The [PageGroup] that has had [payload] removed.
 * @param payload The [Page] that was removed.
 * @param index The position [payload] was at in [page] prior to removal.
 * @see PageGroupEvent
 */
@Serializable
data class PageRemoved(
    override val page: PageGroup,
    val payload: Page,
    val index: Int
) : PageGroupEvent
