/*
 * Base for events tied to a specific page, adding that page to Event.
 */
package com.galraria.pelvano.foundation.pages

import com.galraria.pelvano.foundation.events.Event

public interface PageEvent : Event {
    public val page : Page
}
