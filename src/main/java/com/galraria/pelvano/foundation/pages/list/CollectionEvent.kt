package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.pages.PageEvent

/**
 * Marker type for collection page events; it adds no members to PageEvent.
 */
interface CollectionEvent : PageEvent
