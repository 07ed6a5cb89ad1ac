/*
 * Keeps only the components that the caller-supplied predicate accepts for the tab currently
 * selected in tabsRow; the filter's state simply exposes the row's index flow.
 */
package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.pages.tabs.TabsRow
import kotlinx.coroutines.flow.StateFlow

class TabsFilter(
    enabled: Boolean = true,
    val tabsRow: TabsRow,
    val filter: (currentTab: Int, c: Component) -> Boolean,
) : BaseComponent("query_filter", enabled = enabled, presence = Presence.Visible), Filter<Int>{
    override val state: StateFlow<Int>
        get() = tabsRow.index

    override fun filter(items: List<Component>): List<Component> {
        // A forgotten or disabled filter lets every item through
        if (presence.value == Presence.Forgotten || !enabled.value) return items
        // With tab 2 selected, an item stays only if filter(2, item) returns true.
        return items.filter { filter.invoke(state.value, it) }
    }
}
