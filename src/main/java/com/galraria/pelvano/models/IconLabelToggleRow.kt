/*
 * Icon-and-label row with a boolean toggle exposed as a read-only StateFlow. setToggle is the only
 * method that changes it, and each real change raises a ToggleStateChange event. The typed mapper
 * is wrapped as in IconLabelNavRow, so a null result keeps the original event.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Icon
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.components.Text
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.ToggleStateChange
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class IconLabelToggleRow(
    id: String = "",
    val icon: Icon,
    val label: Text,
    toggleInitial: Boolean = true,
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    mapper: (suspend (IconLabelToggleRow, Event) -> Event?)? = null
) : BaseComponent(
    id = id,
    enabled = enabled,
    presence = presence,
    mapper = { component, event ->
        mapper?.invoke(component as IconLabelToggleRow, event) ?: event
    }
) {
    // Starts at toggleInitial, which defaults to true; only setToggle writes it.
    private val _toggle: MutableStateFlow<Boolean> = MutableStateFlow(toggleInitial)
    val toggle: StateFlow<Boolean> = _toggle

    // event emitting
    suspend fun setToggle(value: Boolean) {
        // Equal values are ignored, so setToggle(true) on a toggle that is already true raises no
        // event.
        if (_toggle.value != value) {
            _toggle.value = value
            // Raised after the update, so a listener that reads toggle sees the new value.
            this@IconLabelToggleRow.raiseEvent(
                ToggleStateChange(
                    value = value,
                    sender = this@IconLabelToggleRow
                )
            )
        }
    }
}
