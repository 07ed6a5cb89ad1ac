/*
 * A page is a component that also collects events and exposes a read-only map of extra values.
 */
package com.galraria.pelvano.foundation.pages

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.Event

import kotlinx.coroutines.flow.FlowCollector

interface Page : Component, FlowCollector<Event> {
    val extras: Map<String, Any>
}
