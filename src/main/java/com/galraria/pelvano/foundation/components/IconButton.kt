/*
 * Button showing an icon; id, presence, enabled and style go to BaseButton, with style defaulting
 * to Primary.
 */
package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.ButtonStyle

class IconButton(
    id: String = "",
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    style: ButtonStyle = ButtonStyle.Primary,
    val icon: Icon,
) : BaseButton(
    id = id,
    presence = presence,
    enabled = enabled,
    buttonStyle = style
)
