/*
 * Bottom navigation tab with title, icon and route, whose selection state can be observed.
 */
package com.galraria.pelvano.foundation.pages.tabs

import com.galraria.pelvano.foundation.components.Icon
import com.galraria.pelvano.foundation.components.Text
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class BottomTab(
    val title: Text,
    val icon: Icon,
    val isAction: Boolean = true,
    val route: String,
    selected: Boolean = false
) : Tab {

    private val _isSelected = MutableStateFlow(selected)
    val isSelected: StateFlow<Boolean> = _isSelected

    /**
     * Writes the private mutable flow, so collectors of isSelected see the change; writing the
     * current value again emits nothing.
     */
    fun setSelect(selected: Boolean) {
        _isSelected.value = selected
    }
}
