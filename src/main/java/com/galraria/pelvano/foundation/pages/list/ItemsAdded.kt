package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component

/** A [CollectionEvent] emitted when a batch of items is added to the collection. */
data class ItemsAdded(
    override val page: Collection,
    val payload: List<Component>
) : CollectionEvent
