package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.ButtonStyle

/**
 * Base [Button]; a press raises Clicked with the button as its component.
 */
abstract class BaseButton(
    id: String = "",
    presence: Presence = Presence.Visible,
    enabled: Boolean = true,
    override val buttonStyle: ButtonStyle = ButtonStyle.Primary,
) : BaseComponent(id = id, enabled = enabled, presence = presence), Button
