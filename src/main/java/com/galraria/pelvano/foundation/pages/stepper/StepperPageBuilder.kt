/*
 * Assembles a StepperPage from the builder's mutable properties and fails with
 * IllegalStateException if id was never set. The page gets a mapper that picks a handler by event
 * type. Lifecycle events go to handlers called on the page, active page changes and page additions
 * or removals go to onActivePageChange, onPageAdded and onPageRemoved, and Completed goes to
 * onCompleted. Any other event passes through unchanged.
 */
package com.galraria.pelvano.foundation.pages.stepper

import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.ActivePageChanged
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.Loaded
import com.galraria.pelvano.foundation.pages.Page
import com.galraria.pelvano.foundation.pages.PageAdded
import com.galraria.pelvano.foundation.pages.PageError
import com.galraria.pelvano.foundation.pages.PageRemoved
import com.galraria.pelvano.foundation.pages.UnLoaded

class StepperPageBuilder : PageHolderBuilder<StepperPage>() {
    var pages: List<Page> = emptyList()
    var initialIndex: Int = 0
    var progressVisible: Boolean = true
    /**
     * Runs with the StepperPage as receiver; the Event it returns replaces Completed, and the
     * default hands it back unchanged.
     */
    var onCompleted: StepperPage.(Completed) -> Event = { it }

    override fun build(): StepperPage {
        return StepperPage(
            id = id ?: throw IllegalStateException("ID has not been set on this builder."),
            pages = pages,
            initialIndex = initialIndex,
            extras = extras,
            progressVisible = progressVisible,
            emitter = onEvent,
            mapper = { page, event ->

                when (event) {
                    is Initialized -> page.onInitialized(event)
                    is PageError -> page.onPageError(event)
                    is Loaded -> page.onLoaded(event)
                    is UnLoaded -> page.onUnLoaded(event)
                    is ActivePageChanged -> onActivePageChange(page, event)
                    is PageAdded -> onPageAdded(page, event)
                    is PageRemoved -> onPageRemoved(page, event)
                    is Completed -> page.onCompleted(event)
                    else -> event
                }
            }
        )
    }
}
