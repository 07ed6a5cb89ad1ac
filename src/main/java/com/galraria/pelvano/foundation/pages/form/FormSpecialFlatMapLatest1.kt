package com.galraria.pelvano.foundation.pages.form

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll

class FormSpecialFlatMapLatest1 :
    suspend (FlowCollector<FormFieldsState>, List<StateFlow<Int>>) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<FormFieldsState>,
        validationStates: List<StateFlow<Int>>
    ) {
        // Forwards every fields state built from the validation flows; suspends until that
        // combined flow ends.
        return collector.emitAll(validationStates.toTypedArray().fieldsStateUpdateEventsCombine())
    }
}
