/*
 * Base for text fields that hold a String value. It passes its position slots, flags and text
 * validation up to BaseInputField, and adds single-line, placeholder and label settings for
 * drawing. clear resets the value to the empty string through setValue, so it must be called from
 * a coroutine.
 */
package com.galraria.pelvano.foundation.components.text

import com.galraria.pelvano.foundation.components.BaseInputField
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence

abstract class TextInputField(
    enabled: Boolean = true,
    id: String = "",
    value: String = "",
    top: Component? = null,
    bottom: Component? = null,
    start: Component? = null,
    end: Component? = null,
    required: Boolean = true,
    readOnly: Boolean = false,
    presence: Presence = Presence.Visible,
    validation: TextInputValidation,
    val singleLine: Boolean = true,
    val placeHolder: String = "",
    val label: String = ""
) : BaseInputField<String>(
    id = id,
    value = value,
    enabled = enabled,
    presence = presence,
    top = top,
    bottom = bottom,
    start = start,
    end = end,
    required = required,
    readOnly = readOnly,
    validation = validation
) {
    override suspend fun clear() {
        setValue("")
    }
}
