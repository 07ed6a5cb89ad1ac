package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component

/** A [CollectionEvent] emitted when a single item is removed from the collection. */
data class ItemRemoved(
    override val page: Collection,
    val payload: Component,
    val index: Int
) : CollectionEvent
