package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component

/** A [CollectionEvent] emitted when an item within the collection has been interacted with. */
data class ItemInteracted(
    override val page: Collection,
    val payload: Component
) : CollectionEvent
