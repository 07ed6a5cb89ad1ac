/*
 * Describes a button that shows an icon and a text, with the alignment deciding how the two are
 * laid out.
 */
package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.ButtonStyle
import com.galraria.pelvano.foundation.ContentAlignment

/**
 * Button showing an icon beside a text, laid out by [contentAlignment].
 */
class TextIconButton(
    id: String = "",
    text: String,
    val icon: Icon,
    val contentAlignment: ContentAlignment = ContentAlignment.Center,
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    style: ButtonStyle = ButtonStyle.Primary,
) : BaseButton(id = id, presence = presence, enabled = enabled, buttonStyle = style) {
    /**
     * Only this wrapped Text is kept; the constructor's string is not stored.
     */
    val text: Text = text.asPlainText()
}
