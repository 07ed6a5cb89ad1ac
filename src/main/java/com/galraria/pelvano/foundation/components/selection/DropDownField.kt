/*
 * Sets up a single-choice field whose choices open from a menu. The starting selection is found by
 * matching selectedId against each option's id, and the first match wins. When no option matches,
 * the field starts with nothing selected. Validation requires a selected item.
 */
package com.galraria.pelvano.foundation.components.selection

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Picks one of [options] from a menu; [selectedId] names the option selected at the start.
 */
class DropDownField(
    selectedId: String? = null,
    id: String = "",
    label: String = "",
    val placeholder: String = "",
    options: List<Component>,
    required: Boolean = true,
    fieldPresence: Presence = Presence.Visible,
) : SelectionInputField(
    selectedValue = options.find { it.id == selectedId },
    validation = ItemNotNullValidation(),
    id = id,
    required = required,
    fieldPresence = fieldPresence,
    items = options
) {
    // Holds the label given at construction and is exposed read-only; nothing in this class
    // changes it afterwards.
    val optionsLabel: StateFlow<String> = MutableStateFlow(label)
}
