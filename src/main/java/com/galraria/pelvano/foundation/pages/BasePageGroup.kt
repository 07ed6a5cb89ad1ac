/*
 * Keeps an ordered list of child pages and tracks the active one in a state flow. setActive stores
 * the new index before raising a change event, or raises an error for a bad index. Group events go
 * through the mapper onto a separate shared flow, which eventsFlowBuilder merges with the base
 * event flow.
 */
package com.galraria.pelvano.foundation.pages

import com.galraria.pelvano.foundation.events.Event

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.merge

abstract class BasePageGroup(
    id: String,
    initialIndex: Int = 0,
    mapper: PageGroup.(event: Event) -> Event = { event -> event },
    extras: MutableMap<String, Any> = mutableMapOf(),
    override val pages: List<Page>,
) : BasePage(
    id, extras, { event -> mapper(this as PageGroup, event) }), PageGroup {

    // With no replay or buffer, emit suspends until current collectors take the event, and an
    // event raised while nothing collects is lost.
    protected val pageGroupEvents = MutableSharedFlow<Event>()
    private val _activePageIndex = MutableStateFlow(initialIndex)
    override val activePageIndex: StateFlow<Int> = _activePageIndex

    override fun getPage(index: Int): Page{
        return pages[index]
    }

    // Returns the first page whose id matches, or null; getPage(index) instead throws for an index
    // outside the list.
    override fun getPage(id: String): Page? {
        return pages.find { it.id == id }
    }

    // A stored index is already current when listeners get the event. With three pages,
    // setActive(5) leaves the index unchanged and raises PageError "Index:5 out of bounds, total
    // pages: 3".
    override suspend fun setActive(index: Int) {
        if(index in pages.indices){
            val oldIndex = _activePageIndex.value
            _activePageIndex.value = index
            raiseEvent(ActivePageChanged(
                this,
                pages[index],
                index,
                oldIndex
            ))
        }
        else{
            raiseEvent(PageError(
                "Index:$index out of bounds, total pages: ${pages.size}",
                page = this
            ))
        }
    }

    fun indexOf(page: Page): Int{
        return pages.indexOf(page)
    }

    // Returns -1 when no page has this id.
    fun indexOf(id: String): Int{
        return pages.indexOfFirst { it.id == id }
    }

    // Only a PageGroupEvent is mapped and sent to pageGroupEvents; every other event goes to the
    // base class.
    override suspend fun raiseEvent(event: Event) {
        when(event){
            is PageGroupEvent -> {
                pageGroupEvents.emit(mapper(this, event))
            }
            else -> super.raiseEvent(event)
        }
    }

    val count get() = pages.size

    // Page group events go out together with the group's own events.
    override fun eventsFlowBuilder(): Flow<Event> = merge(eventsFlow, pageGroupEvents)

}
