/*
 * Sets up a single-choice field whose options are all shown at once. Unlike the dropdown, the
 * starting selection is the given component itself, not a lookup by id. It is not checked against
 * options here. Clearing and the options flow come from SelectionInputField.
 */
package com.galraria.pelvano.foundation.components.selection

import com.galraria.pelvano.foundation.Orientation
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Picks one of [options], all shown at once as radio buttons laid out along [orientation].
 */
class MultiChoiceField(
    id: String = "",
    options: List<Component>,
    label: Component? = null,
    val orientation: Orientation = Orientation.Vertical,
    selected: Component? = null,
    required: Boolean = true,
    fieldPresence: Presence = Presence.Visible,
) : SelectionInputField(
    selectedValue = selected,
    validation = ItemNotNullValidation(),
    id = id,
    required = required,
    fieldPresence = fieldPresence,
    items = options
) {
    /**
     * Holds the construction label as a read-only flow; it stays null when no label was given.
     */
    val choiceLabel: StateFlow<Component?> = MutableStateFlow(label)

    /**
     * Writes the option straight into the field's value without checking that it is one of
     * options. Validation then only sees whether a value is present.
     */
    suspend fun selectMultiChoice(option: Component) {
        setValue(option)
    }
}
