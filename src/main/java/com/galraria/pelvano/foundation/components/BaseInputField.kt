/*
 * Keeps an input's current value and validation result as state flows. setValue updates both and
 * then raises an event with the new pair.
 */
package com.galraria.pelvano.foundation.components

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Base [InputField]. Each new value is validated and raised as an [InputFieldValueChangeEvent].
 * An optional field left empty (null or "") is valid (10) whatever its validation says.
 */
abstract class BaseInputField<T>(
    id: String = "",
    value: T,
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    override val top: Component? = null,
    override val bottom: Component? = null,
    override val start: Component? = null,
    override val end: Component? = null,
    override val required: Boolean = true,
    override val readOnly: Boolean = false,
    override val validation: InputValidation<T>,
) : BaseComponent(id = id, enabled = enabled, presence = presence), InputField<T> {
    private val _value = MutableStateFlow(value)
    override val value: StateFlow<T> = _value

    /**
     * Validation runs once at construction, so the initial value already has a state before any
     * setValue.
     */
    private val _validationState = MutableStateFlow(validate(value))
    override val validationState: StateFlow<Int> = _validationState

    /**
     * Only null or the string "" count as empty. With required false and value "", the result is
     * 10 and validation is never called.
     */
    private fun validate(value: T): Int =
        if (!required && (value == null || value == "")) 10 else validation.validate(value)

    /**
     * The value is stored first and validated next, so the raised event carries the state for this
     * new value.
     */
    override suspend fun setValue(value: T) {
        _value.value = value
        _validationState.value = validate(value)
        raiseEvent(InputFieldValueChangeEvent(this, _validationState.value, value))
    }
}
