/*
 * Wraps a list of pages as a page group that moves a given number of pages at a time, raising
 * Completed when a step goes past the last page and Initialized on the first initialize call. The
 * caller's mapper is bound to this stepper before it reaches the base group. emit hands every
 * event to the emitter callback. The event flow merges the two inherited flows and drops
 * EmptyEvent from both.
 */
package com.galraria.pelvano.foundation.pages.stepper

import com.galraria.pelvano.foundation.events.EmptyEvent
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.BasePageGroup
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.Page
import com.galraria.pelvano.foundation.pages.PageGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.merge

class StepperPage(id: String = "",
                  initialIndex: Int = 0,
                  pages: List<Page>,
                  mapper: (StepperPage, Event) -> Event = { _, event -> event },
                  extras : MutableMap<String, Any> = mutableMapOf(),
                  val progressVisible: Boolean = true,
                  val emitter: suspend (StepperPage, Event) -> Unit = {_: StepperPage, _: Event -> }
): BasePageGroup(
    id = id,
    initialIndex = initialIndex,
    mapper = { e: Event -> mapper(this as StepperPage, e) },
    extras = extras,
    pages = pages
) {
    // guards initialize so only the first call raises Initialized; nothing resets it.
    private var _initialized = false

    override fun eventsFlowBuilder(): Flow<Event> =
        merge(
            eventsFlow.filterNot { it is EmptyEvent },
            pageGroupEvents.filterNot { it is EmptyEvent },
        )

    /**
     * move the stepper by the given offset, raising [Completed] when it moves past the last page.
     */
    suspend fun step(size: Int = 1): Int {
        val index = activePageIndex.value + size
        // targets out of range leave the active page unchanged; e.g. with 3 pages at index 2,
        // step(1) gives 3 and no page change.
        if (index >= 0 && index < pages.size) {
            setActive(index)
        }
        // a negative target does nothing here, while overshooting by any amount raises Completed
        // with extras as payload.
        if (index >= pages.size) {
            raiseEvent(Completed(page = this, payload = extras))
        }
        // the result is the unclamped target, so it can be negative or at least pages.size.
        return index
    }

    /**
     * initialization logic; repeated calls are ignored
     */
    suspend fun initialize(args: StepperPageArgs? = null) {
        if (_initialized) {
            println("duplicate call to initialize stepper: $id")
            return
        }
        println("stepper: $id initializing")
        _initialized = true
        raiseEvent(Initialized(page = this))
    }

    override fun toString(): String {
        return "StepperForm(id='$id', progressVisible=$progressVisible, forms=${pages.size}, active=${activePageIndex.value})"
    }

    override suspend fun emit(value: Event) {
        emitter.invoke(this, value)
    }
}

/**
 * applies the block to a new StepperPageBuilder, then builds.
 */
fun stepper(builder: StepperPageBuilder.() -> Unit): StepperPage {
    return StepperPageBuilder().apply(builder).build()
}
