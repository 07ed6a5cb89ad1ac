/*
 * Page group that shows its pages behind a row of label tabs. The caller's mapper is wrapped so it
 * gets this pager with each event, and emit likewise hands events to the emitter lambda along with
 * the pager.
 */
package com.galraria.pelvano.foundation.pages.tabs

import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.BasePageGroup
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.Page

class TabsPager(
    id: String,
    pages: List<Page>,
    initialIndex: Int = 0,
    mapper: (TabsPager, Event) -> Event = { _, event -> event },
    extras: MutableMap<String, Any> = mutableMapOf(),
    val tabs: List<LabelTab>,
    val scrollEnabled: Boolean = true,
    val emitter: suspend (TabsPager, Event) -> Unit = { _, _ -> },
) : BasePageGroup(
    id = id,
    pages = pages,
    initialIndex = initialIndex,
    extras = extras,
    mapper = { event ->
        mapper(this as TabsPager, event)
    },
) {
    // Guards initialize so that one instance raises Initialized only once.
    private var _initialized: Boolean = false

    override suspend fun emit(value: Event) {
        emitter(this, value)
    }

    suspend fun initialize() {
        println("initialize called for itemsList:$id, initialized: ${_initialized}")
        // The flag is set only after raiseEvent returns, so if raiseEvent throws it stays false
        // and a later call tries again.
        if (_initialized.not()) raiseEvent(Initialized(page = this))
        _initialized = true
    }
}

/**
 * DSL entry point that applies the block to a new TabsPagerBuilder, then builds it.
 */
public fun tabsPager(builder: TabsPagerBuilder.() -> Unit): TabsPager = TabsPagerBuilder().apply(builder).build()
