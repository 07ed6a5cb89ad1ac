/*
 * Component contract for filters with observable state that narrow a list of components.
 */
package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component
import kotlinx.coroutines.flow.StateFlow

interface Filter<T> : Component {

    val state: StateFlow<T>

    fun filter(items: List<Component>) : List<Component>
}
