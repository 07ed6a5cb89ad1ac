/*
 * Declares a selection field whose only item is an AcknowledgementItem built from the field's id
 * and initial acknowledged flag; it starts with no selected value and is checked by
 * ItemNotNullValidation.
 */
package com.galraria.pelvano.foundation.components.selection

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.components.Text
import com.galraria.pelvano.models.AcknowledgementItem

/**
 * Validation yields 11 while selectedValue is null and 10 once a value is set.
 */
class AcknowledgementField(
    id: String = "",
    top: Component? = null,
    bottom: Component? = null,
    start: Component? = null,
    end: Component? = null,
    required: Boolean = true,
    acknowledged: Boolean = false,
    fieldPresence: Presence = Presence.Visible,
    val text: Text
) : SelectionInputField(
    selectedValue = null,
    validation = ItemNotNullValidation(),
    id = id,
    top = top,
    bottom = bottom,
    start = start,
    end = end,
    required = required,
    fieldPresence = fieldPresence,
    items = listOf(AcknowledgementItem(id, acknowledged))
)
