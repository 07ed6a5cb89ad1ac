package com.galraria.pelvano.foundation.pages.form

import kotlinx.coroutines.flow.FlowCollector

// Any field in state 11 or 12 keeps the form awaiting input; all fields in state 10 make it valid.
internal suspend fun FlowCollector<FormFieldsState>.fieldsStateCombiner(states: Array<Int>) {
    emit(
        when {
            // Checked first, so [10, 11] is AwaitingInput, not valid.
            states.any { state -> state == 11 || state == 12 } -> FormFieldsState.AwaitingInput
            // Also true for an empty array; [10, 13] falls through to AllFieldsPopulated.
            states.all { state -> state == 10 } -> FormFieldsState.AllFieldsValid
            else -> FormFieldsState.AllFieldsPopulated
        }
    )
}
