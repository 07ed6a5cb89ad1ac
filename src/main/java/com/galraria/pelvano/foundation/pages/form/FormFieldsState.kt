/*
 * Names three form field states, from awaiting input to all valid.
 */
package com.galraria.pelvano.foundation.pages.form

sealed interface FormFieldsState {
    data object AwaitingInput: FormFieldsState
    data object AllFieldsPopulated: FormFieldsState
    data object AllFieldsValid: FormFieldsState
}
