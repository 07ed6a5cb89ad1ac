/*
 * Collects the settings and event handlers for a Collection page, then assembles the page once an
 * id is set. Callers set the items, filters, view mode, grouping, placeholder and handler lambdas
 * in any order before calling build. build turns the handlers into one mapper that sends each
 * incoming event, by its type, to the matching handler and returns that handler's Event. Each
 * handler's default returns its event unchanged, so unhandled kinds pass straight through.
 */
package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.Loaded
import com.galraria.pelvano.foundation.pages.PageBuilder
import com.galraria.pelvano.foundation.pages.PageError
import com.galraria.pelvano.foundation.pages.UnLoaded

class CollectionBuilder() : PageBuilder<Collection>() {

    /**
     * Each property below is a plain getter and setter over a private backing field, with no
     * checks or copying on assignment.
     */
    private var _items: List<Component> = emptyList()
    var items: List<Component>
        get() = _items
        set(value) {
            _items = value
        }

    private var _filters: List<Filter<*>> = emptyList()
    var filters: List<Filter<*>>
        get() = _filters
        set(value) {
            _filters = value
        }

    /**
     * Unless reassigned, a built Collection uses list view with no grouping.
     */
    private var _viewMode: ViewMode = ViewMode.List()
    var viewMode: ViewMode
        get() = _viewMode
        set(value) {
            _viewMode = value
        }

    private var _grouping: Grouping = Grouping.None
    var grouping: Grouping
        get() = _grouping
        set(value) {
            _grouping = value
        }

    private var _placeHolder: Component? = null
    var placeHolder: Component?
        get() = _placeHolder
        set(value) {
            _placeHolder = value
        }

    /**
     * Handlers run with the Collection as receiver and return the Event to pass on. The identity
     * default forwards the event as it came in.
     */
    private var _onItemAdded: Collection.(ItemAdded) -> Event =
        { itemAdded -> itemAdded }
    var onItemAdded: Collection.(ItemAdded) -> Event
        get() = _onItemAdded
        set(value) {
            _onItemAdded = value
        }

    private var _onItemsAdded: Collection.(ItemsAdded) -> Event =
        { itemsAdded -> itemsAdded }
    var onItemsAdded: Collection.(ItemsAdded) -> Event
        get() = _onItemsAdded
        set(value) {
            _onItemsAdded = value
        }

    private var _onItemRemoved: Collection.(ItemRemoved) -> Event =
        { itemRemoved -> itemRemoved }
    var onItemRemoved: Collection.(ItemRemoved) -> Event
        get() = _onItemRemoved
        set(value) {
            _onItemRemoved = value
        }

    /**
     * Unlike the other handlers, this one is suspend and takes the page as an ordinary first
     * argument, so it may suspend while mapping an interaction.
     */
    private var _onItemInteracted: suspend (Collection, ItemInteracted) -> Event =
        { page, event -> event }
    var onItemInteracted: suspend (Collection, ItemInteracted) -> Event
        get() = _onItemInteracted
        set(value) {
            _onItemInteracted = value
        }

    private var _onFilterStateChange: Collection.(FilterStateChange) -> Event =
        { filterStateChange -> filterStateChange }

    var onFilterStateChange: Collection.(FilterStateChange) -> Event
        get() = _onFilterStateChange
        set(value) {
            _onFilterStateChange = value
        }

    private var _onViewModeChanged: Collection.(ViewModeChanged) -> Event =
        { modeChanged -> modeChanged }
    var onViewModeChanged: Collection.(ViewModeChanged) -> Event
        get() = _onViewModeChanged
        set(value) {
            _onViewModeChanged = value
        }

    /**
     * The mapper reads the builder's handler fields on every call instead of copying them at build
     * time. A handler assigned after build therefore still changes how the built Collection maps
     * events.
     */
    override fun build(): Collection {
        // Throws IllegalStateException with this message when no id was set, so no Collection is
        // created without one.
        val id = checkNotNull(id) { "ID has not been set on this builder." }
        // Standard page events have their page cast to Collection before reaching the inherited
        // handlers, while collection events hand event.page straight to their handlers. Any other
        // event is returned as is and travels on untouched.
        return Collection(
            id = id,
            items = _items,
            viewMode = _viewMode,
            mapper = { _, event ->
                when (event) {
                    //Standard page events
                    is Initialized -> onInitialized(event.page as Collection, event)
                    is PageError -> onPageError(event.page as Collection, event)
                    is Loaded -> onLoaded(event.page as Collection, event)
                    is UnLoaded -> onUnLoaded(event.page as Collection, event)

                    //Collection events
                    is ItemAdded -> _onItemAdded(event.page, event)
                    is ItemsAdded -> _onItemsAdded(event.page, event)
                    is ItemRemoved -> _onItemRemoved(event.page, event)
                    is ViewModeChanged -> _onViewModeChanged(event.page, event)
                    is ItemInteracted -> _onItemInteracted(event.page, event)
                    is FilterStateChange -> _onFilterStateChange(event.page, event)


                    //Otherwise pass the event up
                    else -> event
                }
            },
            extras = extras,
            placeHolder = _placeHolder,
            grouping = _grouping,
            filters = _filters,
            emitter = onEvent
        )
    }
}
