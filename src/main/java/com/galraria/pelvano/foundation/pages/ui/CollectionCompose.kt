package com.galraria.pelvano.foundation.pages.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.components.selection.DateRanges
import com.galraria.pelvano.foundation.components.text.TextField
import com.galraria.pelvano.foundation.components.ui.Component
import com.galraria.pelvano.foundation.components.ui.HashDateRangePicker
import com.galraria.pelvano.foundation.components.ui.HashTextField
import com.galraria.pelvano.foundation.pages.list.Collection
import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.list.CollectionEvent
import com.galraria.pelvano.foundation.pages.list.DateRangeFilter
import com.galraria.pelvano.foundation.pages.list.Filter
import com.galraria.pelvano.foundation.pages.list.Grouping
import com.galraria.pelvano.foundation.pages.list.QueryFilter
import com.galraria.pelvano.foundation.pages.list.TabsFilter
import com.galraria.pelvano.foundation.pages.list.ViewMode
import com.galraria.pelvano.ui.providers.LocalEventsBus
import com.galraria.pelvano.utils.toFormattedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Composes a [Collection] including its items, filters, and grouping.
 *
 * This function:
 * - Observes the collection’s view mode and renders its items with the collection's [Grouping].
 * - Keeps the rendered items in sync with the collection while composed.
 * - Passes the collection's events to the event bus and the bus's events into the collection.
 * - Initializes the collection on first composition.
 *
 * Use this when you need a fully dynamic list/grid tied to a [Collection].
 *
 * @param modifier Modifier for layout configuration.
 * @param collection The [Collection] instance to render.
 * @param collectionArgs Optional extra arguments used by the composable.
 * @param coroutineScope Scope used to collect flows and events.
 */
@Composable
fun CollectionCompose(
    modifier: Modifier = Modifier,
    collection: Collection,
    collectionArgs: CollectionArgs? = null,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {

    // The bus is read here during composition because a CompositionLocal cannot be read from
    // inside the effect's coroutines.
    val eventsBus = LocalEventsBus.current

    // Keep items list stable across recompositions
    var items by remember(collection) { mutableStateOf(collection.items.value) }

    // Collect view mode from collection
    val viewMode = collection.viewMode.collectAsState().value

    CollectionCompose(
        modifier = modifier,
        items = items,
        viewMode = viewMode,
        filters = collection.filters,
        grouping = collection.grouping,
        placeHolder = collection.placeHolder,
    )

    // Keep items in sync with the collection while composed
    DisposableEffect(collection) {
        // Items are collected on Dispatchers.Default and written into Compose state. The state was
        // seeded with the flow's current value, so the first frame does not wait for this
        // collector.
        val itemsJob = coroutineScope.launch(Dispatchers.Default) {
            collection.items.collect { newItems ->
                items = newItems
            }
        }
        // Only PlaceHolderUpdate events whose component equals this collection's placeholder are
        // matched. Every other event is skipped.
        val placeHolderJob = coroutineScope.launch(Dispatchers.Default) {
            eventsBus.events.collect { event ->
                when (event) {
                    is CollectionEvent.PlaceHolderUpdate -> {
                        if (event.comp == collection.placeHolder) {
                        }
                    }

                    else -> return@collect
                }
            }
        }
        // Both jobs run in the caller's coroutineScope, which can outlive this composable, so they
        // must be cancelled here. Otherwise they keep collecting after the collection leaves
        // composition or is replaced.
        onDispose {
            itemsJob.cancel()
            placeHolderJob.cancel()
        }
    }
    PageEventsRelay(collection, coroutineScope)

    // Initialize collection
    LaunchedEffect(collection) {
        // This runs once per collection instance. A new collection restarts it, and the previous
        // call is cancelled if it has not finished.
        collection.initialize()
    }
}


@Composable
fun CollectionCompose(
    modifier: Modifier = Modifier,
    items: List<Component>,
    placeHolder: Component? = null,
    viewMode: ViewMode,
    grouping: Grouping = Grouping.None,
    filters: List<Filter<*>> = emptyList(),
    divider: @Composable () -> Unit = {},
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (viewMode) {
            is ViewMode.Grid -> {
                // The grid scroll position lives only while the Grid branch is composed, so
                // switching to List and back resets it.
                val gridState = rememberLazyGridState()
                LazyVerticalGrid(
                    columns = GridCells.Fixed(viewMode.spanCount),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(horizontal = 0.dp, vertical = 4.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Filters are emitted as ordinary grid items, so each one fills a single cell
                    // of the spanCount columns rather than a full row.
                    items(filters) { filter ->
                        ComposeListFilter(filter = filter)
                    }
                    when (grouping) {
                        is Grouping.None -> {
                            items(items) { item ->
                                Component(component = item)
                            }
                        }

                        is Grouping.Property<*> -> {
                            // Each group's header spans the whole row above its items.
                            @Suppress("UNCHECKED_CAST")
                            val property = grouping as Grouping.Property<Any?>
                            items.groupBy { property.selector(it) }.forEach { (propertyValue, itemsInGroup) ->
                                item(span = { GridItemSpan(maxLineSpan) }) {
                                    Component(component = property.header(propertyValue))
                                }
                                items(itemsInGroup) { item ->
                                    Component(component = item)
                                }
                            }
                        }
                    }
                }
            }

            is ViewMode.List -> {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {

                    // Each filter gets 8dp of bottom padding plus an 8dp spacer before the next
                    // filter, so consecutive filters sit 16dp apart. No spacer follows the last
                    // filter.
                    filters.forEachIndexed { index, filter ->
                        ComposeListFilter(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 8.dp), filter
                        )
                        //todo add style for spacers
                        if (index < filters.size - 1) {
                            Spacer(Modifier.height(8.dp))
                        }
                    }

                    // In list mode, the placeholder shows only when there are no items and a
                    // placeholder was given. With none given, nothing is drawn below the filters.
                    if (items.isEmpty()) {
                        placeHolder?.let {
                            Component(component = it)
                        }
                    } else {
                        LazyColumn(Modifier.fillMaxSize()) {
                            when (grouping) {
                                is Grouping.None -> {
                                    itemsIndexed(items) { _, item ->
                                        Component(component = item)
                                    }
                                }

                                is Grouping.Property<*> -> {
                                    // The cast lets the selector accept any item. groupBy keeps
                                    // keys in first-seen order, and items keep their original
                                    // order within each group.
                                    @Suppress("UNCHECKED_CAST")
                                    val groupedItems = items.groupBy { (grouping as Grouping.Property<Any>).selector(it) }
                                    // Each group emits a header item, its items, then a footer
                                    // item. For example, 2 groups of 3 items produce 10 lazy
                                    // items.
                                    groupedItems.forEach { (propertyValue, itemsInGroup) ->
                                        // Render group header as a list item
                                        item {
                                            @Suppress("UNCHECKED_CAST")
                                            Component(component = (grouping as Grouping.Property<Any?>).header(propertyValue))
                                        }
                                        // Render items within the group
                                        items(itemsInGroup) { item ->
                                            Component(component = item)
                                        }
                                        // The footer closes the group with a gap before the next header
                                        item {
                                            Spacer(Modifier.height(8.dp))
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

            }
        }
    }
}


@Composable
fun ComposeListFilter(
    modifier: Modifier = Modifier,
    filter: Filter<*>
) {
    // A hidden filter composes nothing, but in list mode its 8dp spacer is still added by the
    // caller.
    val filterPresence = filter.presence.collectAsState().value
    if (filterPresence == Presence.Visible) {
        // Only QueryFilter, TabsFilter and DateRangeFilter are handled. Any other visible filter
        // type throws NotImplementedError during composition, while hidden ones do not.
        when (filter) {
            is QueryFilter -> {
                QueryFilter(modifier, filter)
            }

            is TabsFilter -> {
                TabsFilter(modifier, filter)
            }

            is DateRangeFilter -> {
                DateRangeFilter(modifier, filter)
            }

            else -> {
                // Fallback for other filter types
                throw NotImplementedError()
            }
        }
    }
}

@Composable
fun QueryFilter(
    modifier: Modifier = Modifier,
    filter: QueryFilter
) {
    // The field is recreated only when the filter instance changes, so typed text survives
    // recomposition. It starts from the filter's query, which outlives a switch of view mode.
    val normalField = remember(filter) {
        TextField(
            placeHolder = "Search",
            value = filter.state.value,
            required = false
        )
    }
    val value by normalField.value.collectAsState()
    // Each text change restarts this effect and pushes the query to the filter. This includes the
    // initial value on first composition.
    LaunchedEffect(value) {
        filter.updateQuery(value)
    }
    HashTextField(
        modifier = modifier.fillMaxWidth(),
        textInputField = normalField
    )

}


@Composable
fun TabsFilter(
    modifier: Modifier = Modifier,
    filter: TabsFilter
) {
    val index by filter.tabsRow.index.collectAsState()
    HashTabsRow(
        modifier = modifier,
        tabs = filter.tabsRow.tabs,
        selectedIndex = index,
    ) { filter.tabsRow.updateIndex(it) }
}

/**
 * Shows the filter's range; a range picked in the calendar becomes the filter's range, through the
 * end of its last day.
 */
@Composable
fun DateRangeFilter(
    modifier: Modifier = Modifier,
    filter: DateRangeFilter
) {
    val range by filter.state.collectAsState()
    HashDateRangePicker(
        modifier = modifier.fillMaxWidth(),
        label = "Dates",
        text = "${range.from.toFormattedDateTime("dd MMM yyyy")} - ${range.to.toFormattedDateTime("dd MMM yyyy")}",
        constraints = filter.pickerConstraints,
    ) { from, to -> filter.updateRange(from, to + DateRanges.oneDay - 1) }
}
