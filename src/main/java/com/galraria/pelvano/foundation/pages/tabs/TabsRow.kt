/*
 * Keeps the tab labels and a selected index, exposing the index read-only as a StateFlow.
 */
package com.galraria.pelvano.foundation.pages.tabs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

public class TabsRow(
    initialIndex: Int = 0,
    public val tabs: List<LabelTab>
) {
    private val _index = MutableStateFlow(initialIndex)
    public val index: StateFlow<Int> get() = _index

    public fun updateIndex(newIndex: Int) {
        _index.value = newIndex
    }

    public fun getTabAt(index: Int): LabelTab = tabs[index]

    /**
     * Throws if updateIndex stored an out-of-range index.
     */
    public val activeTab: LabelTab get() = tabs[_index.value]
}
