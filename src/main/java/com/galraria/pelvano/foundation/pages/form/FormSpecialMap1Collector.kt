package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.InputField
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FormSpecialMap1Collector<T>(private val downstream: FlowCollector<List<StateFlow<Int>>>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values must be List<Component>; lists without InputField entries emit an empty list, not
        // nothing.
        return downstream.emit((value as List<Component>).filterIsInstance<InputField>()
            .map { field -> field.validationState })
    }
}
