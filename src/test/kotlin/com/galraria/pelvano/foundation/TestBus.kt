package com.galraria.pelvano.foundation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.events.EventBusImpl
import com.galraria.pelvano.ui.providers.LocalEventsBus
import com.galraria.pelvano.ui.theme.PelvaNoTheme
import java.util.concurrent.CopyOnWriteArrayList

/** The SDK's event bus as Koin makes it, keeping what is raised on it for the test to read. */
class TestBus(private val bus: EventBus = EventBusImpl(1)) : EventBus by bus {
    val raised = CopyOnWriteArrayList<Event>()

    override suspend fun raiseEvent(event: Event?) {
        event?.let { raised += it }
        bus.raiseEvent(event)
    }

    inline fun <reified T : Event> all(): List<T> = raised.filterIsInstance<T>()
}

/** Shows [content] the way PelvaNo's screens are shown: themed, with [bus] as the events bus. */
fun ComposeContentTestRule.show(bus: EventBus, content: @Composable () -> Unit) = setContent {
    CompositionLocalProvider(LocalEventsBus provides bus) { PelvaNoTheme(darkTheme = false, content = content) }
}
