/*
 * Collection is a page that holds a list of components and keeps two copies of it: the unfiltered
 * original list and a filtered list derived from it. The add, addAll, setItems and remove methods
 * change only the original list and then raise an event. A coroutine started in init recomputes
 * the filtered list on the Default dispatcher, so `items` follows the original list and the
 * filters asynchronously. The page's event stream merges its own events, the events of the current
 * items and the filter state changes. The constructor's mapper is wrapped so that BasePage passes
 * this page to it.
 */
package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.EmptyEvent
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.BasePage
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.PageError

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest

/**
 * A Page that contains a Collection of Items
 */
class Collection(
    id: String,
    items: List<Component> = emptyList(),
    viewMode: ViewMode = ViewMode.List(),
    mapper: suspend (page: Collection, event: Event) -> Event = { _, event -> event },
    extras: MutableMap<String, Any> = mutableMapOf(),
    val placeHolder: Component? = null,
    val grouping: Grouping = Grouping.None,
    val filters: List<Filter<*>> = emptyList(),
    private val emitter: suspend (page: Collection, event: Event) -> Unit = { _, _ -> },
) : BasePage(
    id = id,
    extras = extras,
    mapper = { event ->
        mapper((this as Collection), event)
    },
) {
    /** Whether the collection is initialized or not */
    private var _initialized: Boolean = false

    /** Original set of items in the collection */
    private val _originalItems = MutableStateFlow(
        value = items,
    )

    /** Current set of items in the collection, after the filters */
    private val _items = MutableStateFlow(
        value = applyFilters(items = items),
    )

    /** Current view mode of the collection */
    private val _viewMode = MutableStateFlow(
        value = viewMode,
    )

    /** Used for handling the filters */
    private val scope = CoroutineScope(
        context = SupervisorJob() + Dispatchers.Default,
    )

    /** Keeps the current items in sync with the original items and the filters */
    init {
        // With no filters, the filtered list simply mirrors every new original list.
        if (filters.isEmpty()) {
            _originalItems
                .onEach { items ->
                    _items.value = items
                }
                .launchIn(
                    scope = scope,
                )
        } else {
            // This flow emits whenever any filter's state emits, and serves only as a trigger.
            val anyFilterChange = merge(
                *filters.map { it.state }.toTypedArray(),
            )

            // combine emits only once both sources have emitted. After that, a change to either
            // source reapplies every filter to the latest original list.
            combine(
                flow = _originalItems,
                flow2 = anyFilterChange,
            ) { originalItems, _ ->
                originalItems
            }.onEach { originalItems ->
                // Apply each filter in turn
                val filteredItems = filters.fold(originalItems) { acc, filter ->
                    filter.filter(acc)
                }
                // Filters run in list order, each on the previous one's output. With items
                // [a,b,c], a first filter that drops a and a second that drops c, the result is
                // [b].
                _items.value = filteredItems
            }.launchIn(
                scope = scope,
            )
        }
    }

    /** Events raised when the state of any filter changes */
    private val _filterEvents = merge(
        *filters.map { filter ->
            filter.state.map { state -> filter to state }
        }.toTypedArray(),
    ).map { (filter, state) ->
        mapper(
            this,
            FilterStateChange(
                page = this,
                filter = filter,
                newState = state,
            ),
        )
    }

    /** Value representing the filtered collection contents and its updates */
    val items: StateFlow<List<Component>> get() = _items

    /** Value representing the view mode */
    val viewMode: StateFlow<ViewMode> get() = _viewMode

    /** Helper method for applying all the filters to the given items */
    private fun applyFilters(items: List<Component>): List<Component> {
        // The same fold is done synchronously here, so `_items` starts already filtered before the
        // init coroutine runs.
        var filteredItems = items

        filters.forEach { filter ->
            filteredItems = filter.filter(items = filteredItems)
        }

        return filteredItems
    }

    /** Initialize the collection */
    suspend fun initialize(
        args: CollectionArgs? = null,
    ) {
        // This prints to standard output on every call.
        println("initialize called for itemsList:$id, initialized: $_initialized")

        // Initialized is raised only on the first call, and later calls only print. Use refresh to
        // raise it again.
        if (!_initialized) {
            raiseEvent(
                event = Initialized(
                    page = this,
                ),
            )
        }

        _initialized = true
    }

    // The new value is stored before the event is raised, so handlers that read `viewMode` see it.
    suspend fun changeViewMode(
        newViewMode: ViewMode,
    ) {
        // Update the view mode
        _viewMode.value = newViewMode

        // Raise event
        raiseEvent(
            event = ViewModeChanged(
                page = this,
                payload = newViewMode,
            ),
        )
    }

    // The index refers to the unfiltered list and may range from 0 to size inclusive. With 3
    // items, index 3 appends and index 4 raises an error.
    suspend fun add(
        item: Component,
        index: Int,
    ) {
        val currentItems = _originalItems.value.toMutableList()

        if (index < 0 || index > currentItems.size) {
            // Unlike addAll and remove, this method passes the error through the mapper before
            // raising it.
            val errorEvent = mapper(
                this,
                PageError(
                    error = "Index out of bounds: $index",
                    page = this,
                ),
            )

            raiseEvent(event = errorEvent)
        } else {
            currentItems.add(
                index = index,
                element = item,
            )

            // Assigning a new list reruns the filter pipeline and re-subscribes to the item
            // events.
            _originalItems.value = currentItems

            raiseEvent(
                event = ItemAdded(
                    page = this,
                    payload = item,
                    index = index,
                ),
            )
        }
    }

    // The default index of 0 prepends. An empty list still raises ItemsAdded.
    suspend fun addAll(
        items: List<Component>,
        index: Int = 0,
    ) {
        val currentItems = _originalItems.value.toMutableList()

        if (index < 0 || index > currentItems.size) {
            // The error is raised directly, without going through the mapper.
            raiseEvent(
                event = PageError(
                    error = "Index out of bounds: $index",
                    page = this,
                ),
            )
        } else {
            currentItems.addAll(
                index = index,
                elements = items,
            )

            _originalItems.value = currentItems

            raiseEvent(
                event = ItemsAdded(
                    page = this,
                    payload = items,
                ),
            )
        }
    }

    // The whole list is replaced without a bounds check and reported as ItemsAdded carrying every
    // item.
    suspend fun setItems(
        items: List<Component>,
    ) {
        _originalItems.value = items

        raiseEvent(
            event = ItemsAdded(
                page = this,
                payload = items,
            )
        )
    }

    suspend fun remove(
        item: Component,
    ) {
        val currentItems = _originalItems.value.toMutableList()
        // indexOf matches by equals, not by identity.
        val index = currentItems.indexOf(item)

        // Only the first element equal to item is removed, and its index in the unfiltered list is
        // reported. If none matches, the list is left unchanged.
        if (index >= 0) {
            currentItems.removeAt(index)
            _originalItems.value = currentItems

            raiseEvent(
                event = ItemRemoved(
                    page = this,
                    payload = item,
                    index = index,
                ),
            )
        } else {
            // This error names the item by its id.
            raiseEvent(
                event = PageError(
                    error = "Item not found: ${item.id}",
                    page = this,
                ),
            )
        }
    }

    /** Raises Initialized anew, so that what the page loads on initialization is loaded again */
    suspend fun refresh() {
        raiseEvent(
            event = Initialized(
                page = this,
            ),
        )
    }

    // Events of all items in the collection, following the latest list of items
    private val _collectionItemsEvent = _originalItems.transformLatest { items ->
        emitAll(
            flow = items.merge(),
        )
    }.catch {
        // The error is printed, and the item-event stream then completes. No later item events
        // reach the page after that.
        it.printStackTrace()
    }

    // transformLatest cancels collection of the previous list's items when the original list
    // changes. EmptyEvent values from the items and from the filter mapper are dropped before they
    // reach the page stream.
    override fun eventsFlowBuilder(): Flow<Event> {
        return merge(
            eventsFlow,
            _collectionItemsEvent.filterNot { it is EmptyEvent },
            _filterEvents.filterNot { it is EmptyEvent },
        )
    }

    // Collecting the page delegates to the base page's `events` rather than to the builder flow
    // directly.
    override suspend fun collect(
        collector: FlowCollector<Event>,
    ) {
        events.collect(
            collector = collector,
        )
    }

    // Emitting into the page does not enter its event stream. The value goes to the emitter
    // lambda, which by default does nothing.
    override suspend fun emit(
        value: Event,
    ) {
        emitter(
            this,
            value,
        )
    }
}

/**
 * Runs the builder block on a fresh CollectionBuilder and returns what build produces.
 */
fun collection(builder: CollectionBuilder.() -> Unit): Collection {
    val collectionBuilder = CollectionBuilder()
    collectionBuilder.builder()
    return collectionBuilder.build()
}
