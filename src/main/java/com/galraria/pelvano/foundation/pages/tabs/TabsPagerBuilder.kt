/*
 * Collects tab pager settings as mutable properties and turns them into a TabsPager in one build()
 * call. The builder's id is required, while pages, tabs and the index default to empty lists or
 * zero. The handler it passes in sends each lifecycle event to the inherited callback for that
 * event's type, casting the event's page to TabsPager.
 */
package com.galraria.pelvano.foundation.pages.tabs

import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.ActivePageChanged
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.Loaded
import com.galraria.pelvano.foundation.pages.Page
import com.galraria.pelvano.foundation.pages.PageAdded
import com.galraria.pelvano.foundation.pages.PageError
import com.galraria.pelvano.foundation.pages.PageRemoved
import com.galraria.pelvano.foundation.pages.UnLoaded
import com.galraria.pelvano.foundation.pages.stepper.PageHolderBuilder

class TabsPagerBuilder : PageHolderBuilder<TabsPager>() {

    public var pages: List<Page> = emptyList()
    /**
     * Passed through without a range check; with the default empty pages, index 0 points at no
     * page.
     */
    public var initialIndex: Int = 0
    public var tabs: List<LabelTab> = emptyList()
    public var scrollEnabled: Boolean = true
    /**
     * Does nothing by default and is handed to TabsPager unchanged as its event emitter.
     */
    public var emitter: TabsPager.(Event) -> Unit = { _ -> }

    /**
     * Throws IllegalStateException while id is still null, so id must be set before build() is
     * called.
     */
    override fun build(): TabsPager = TabsPager(
        id ?: error("ID has not been set on this builder."),
        pages,
        initialIndex,
        // Routes lifecycle events to the matching builder callback; other events pass through.
        { _, event ->
            when (event) {
                is Initialized -> onInitialized(event.page as TabsPager, event)
                is PageError -> onPageError(event.page as TabsPager, event)
                is Loaded -> onLoaded(event.page as TabsPager, event)
                is UnLoaded -> onUnLoaded(event.page as TabsPager, event)
                is ActivePageChanged -> onActivePageChange(event.page as TabsPager, event)
                is PageAdded -> onPageAdded(event.page as TabsPager, event)
                is PageRemoved -> onPageRemoved(event.page as TabsPager, event)
                else -> event
            }
        },
        extras,
        tabs,
        scrollEnabled,
        emitter
    )
}
