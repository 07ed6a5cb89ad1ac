package com.galraria.pelvano.foundation.pages.list

/** A [CollectionEvent] emitted when a registered [Filter]'s state changes. */
data class FilterStateChange(
    override val page: Collection,
    val filter: Filter<*>,
    val newState: Any?
) : CollectionEvent
