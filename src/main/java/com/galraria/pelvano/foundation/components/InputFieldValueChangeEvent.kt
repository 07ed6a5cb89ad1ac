/*
 * Event pairing an input field with a value and its validation state.
 */
package com.galraria.pelvano.foundation.components

data class InputFieldValueChangeEvent<T>(
    val field: InputField<T>,
    val validationState: Int,
    val value: T
) : InputFieldEvent
