/*
 * Base class for fields that hold one chosen Component, or null for no choice. The selected value
 * lives in BaseInputField, while the option list sits in a separate flow. Nothing here keeps the
 * two consistent, so a value outside the options is possible. Subclasses pass in the starting
 * selection and the validation rule.
 */
package com.galraria.pelvano.foundation.components.selection

import com.galraria.pelvano.foundation.components.BaseInputField
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.InputValidation
import com.galraria.pelvano.foundation.components.Presence
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A field whose value is one of [options], or null while nothing is selected.
 */
abstract class SelectionInputField(
    selectedValue: Component?,
    validation: InputValidation<Component?>,
    id: String = "",
    top: Component? = null,
    bottom: Component? = null,
    start: Component? = null,
    end: Component? = null,
    required: Boolean = true,
    fieldPresence: Presence = Presence.Visible,
    items: List<Component>,
) : BaseInputField<Component?>(
    id = id,
    value = selectedValue,
    presence = fieldPresence,
    top = top,
    bottom = bottom,
    start = start,
    end = end,
    required = required,
    validation = validation
) {
    /**
     * The list is kept in a private mutable flow and exposed read-only, so only this class could
     * replace it. No shown code does, so it stays the list passed as items.
     */
    private val _options = MutableStateFlow(items)
    val options: StateFlow<List<Component>> = _options

    /**
     * Clearing returns to the empty-selection state (null) rather than to a first or default
     * option.
     */
    override suspend fun clear() {
        setValue(null)
    }
}
