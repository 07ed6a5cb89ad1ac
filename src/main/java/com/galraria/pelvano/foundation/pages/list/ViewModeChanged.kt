/*
 * Collection event carrying the new ViewMode chosen for the given page.
 */
package com.galraria.pelvano.foundation.pages.list

data class ViewModeChanged(
    override val page: Collection,
    val payload: ViewMode,
): CollectionEvent
