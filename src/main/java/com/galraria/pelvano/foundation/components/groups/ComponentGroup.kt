/*
 * Keeps a component's children in a state flow and merges its own events with those of its current
 * children. Replacing the list changes whose events are passed on.
 */
package com.galraria.pelvano.foundation.components.groups

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.merge

/**
 * A component holding other components; it passes on their events with its own, following the
 * children it holds at the time.
 */
abstract class ComponentGroup(
    id: String = "",
    presence: Presence = Presence.Visible,
    children: List<Component> = emptyList(),
) : BaseComponent(id = id, presence = presence) {
    /**
     * The list is replaced and never mutated. Each add or remove therefore emits a new value, but
     * an unchanged list emits nothing.
     */
    private val _children = MutableStateFlow(children)
    val children: StateFlow<List<Component>> = _children

    val count: Int get() = _children.value.size

    fun add(component: Component) {
        _children.value = _children.value + component
    }

    /**
     * List minus drops only the first occurrence of the component. Removing a component that is
     * not there leaves the list as it was.
     */
    fun remove(component: Component) {
        _children.value = _children.value - component
    }

    /**
     * flatMapLatest stops collecting the old children whenever the list changes and starts on the
     * new list. Removed children stop reaching the group's events, and added ones begin to.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun eventsFlowBuilder(): Flow<Event> =
        merge(eventsFlow, _children.flatMapLatest { it.merge() })
}
