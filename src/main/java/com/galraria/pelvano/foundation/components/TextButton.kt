package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.ButtonStyle

/**
 * Button whose content is a text; the string is kept as a [PlainText].
 */
class TextButton(
    id: String = "",
    text: String,
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    style: ButtonStyle = ButtonStyle.Primary,
) : BaseButton(id = id, presence = presence, enabled = enabled, buttonStyle = style) {
    val text: Text = text.asPlainText()
}
