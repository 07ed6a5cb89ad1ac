package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A [Filter] that provides filtering logic based on a string query.
 *
 * @param initialQuery The initial query string to apply.
 * @param enabled Whether the filter is initially enabled.
 * @param queryMapper A lambda defining the logic to determine if a component matches the query.
 */
class QueryFilter(
    initialQuery: String = "",
    enabled: Boolean = true,
    val queryMapper: (query: String, item: Component) -> Boolean
) : BaseComponent("query_filter", enabled = enabled, presence = Presence.Visible), Filter<String> {

    private val _query = MutableStateFlow(initialQuery)

    /**
     * Exposed read-only, so only updateQuery can change the query.
     */
    override val state: StateFlow<String>
        get() = _query

    /** Updates the current query string for the filter. */
    fun updateQuery(newQuery: String) {
        // StateFlow emits only when the new query differs from the current one, so repeating the
        // same query notifies no collectors.
        _query.value = newQuery
    }

    override fun filter(items: List<Component>): List<Component> {
        // A forgotten or disabled filter passes every item through unchanged, returning the same
        // list it was given.
        if (presence.value == Presence.Forgotten || !enabled.value) return items
        return items.filter { queryMapper(state.value, it) }
    }
}
