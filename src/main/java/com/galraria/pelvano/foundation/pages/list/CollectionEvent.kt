package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.pages.PageEvent

/**
 * Marker type for collection page events; it adds no members to PageEvent.
 */
interface CollectionEvent : PageEvent {
    /** Tells that [comp], shown as a collection's placeholder, has changed. */
    data class PlaceHolderUpdate(override val page: Collection, val comp: Component) : CollectionEvent
}
