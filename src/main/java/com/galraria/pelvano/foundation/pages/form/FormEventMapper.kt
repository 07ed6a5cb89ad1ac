package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.Page

internal suspend fun formEventMapper(page: Page, event: Event, mapper: (Form, Event) -> Event): Event {
    // The page must be a Form, or the cast throws ClassCastException.
    return mapper(page as Form,event)
}
