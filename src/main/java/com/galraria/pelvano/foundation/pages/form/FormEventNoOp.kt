package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.events.Event

/**
 * Default form event handler that accepts any form and event and does nothing.
 */
internal val formEventNoOp: suspend (Form, Event) -> Unit = {_: Form, _: Event -> }
