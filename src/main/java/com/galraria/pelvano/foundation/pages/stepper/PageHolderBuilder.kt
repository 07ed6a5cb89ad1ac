/*
 * Builder base for page groups that holds replaceable hooks mapping page-change events to the
 * Event to emit.
 */
package com.galraria.pelvano.foundation.pages.stepper

import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.ActivePageChanged
import com.galraria.pelvano.foundation.pages.PageAdded
import com.galraria.pelvano.foundation.pages.PageBuilder
import com.galraria.pelvano.foundation.pages.PageGroup
import com.galraria.pelvano.foundation.pages.PageRemoved

abstract class PageHolderBuilder<T: PageGroup>: PageBuilder<T>() {
    /**
     * Each hook gets the group and the event; the defaults return the event unchanged, so an
     * override can emit a different Event.
     */
    var onActivePageChange: (T, ActivePageChanged) -> Event = { _, activePageChanged -> activePageChanged }
    var onPageAdded: (T, PageAdded) -> Event = { _, pageAdded -> pageAdded }
    var onPageRemoved: (T, PageRemoved) -> Event = { _, pageRemoved -> pageRemoved }
}
