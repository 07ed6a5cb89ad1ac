package com.galraria.pelvano.foundation.components.text

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence

/**
 * Free text, on one line or several, with an optional label.
 */
class TextField(
    id: String = "",
    required: Boolean = true,
    singleLine: Boolean = true,
    top: Component? = null,
    bottom: Component? = null,
    start: Component? = null,
    end: Component? = null,
    value: String = "",
    readOnly: Boolean = false,
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    validation: TextInputValidation = TextNotEmptyValidation(),
    placeHolder: String = "",
    label: String = "",
) : TextInputField(
    enabled = enabled,
    id = id,
    value = value,
    top = top,
    bottom = bottom,
    start = start,
    end = end,
    required = required,
    readOnly = readOnly,
    presence = presence,
    validation = validation,
    singleLine = singleLine,
    placeHolder = placeHolder,
    label = label
)
