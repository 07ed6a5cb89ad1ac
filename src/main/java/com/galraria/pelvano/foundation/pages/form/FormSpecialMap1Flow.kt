package com.galraria.pelvano.foundation.pages.form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * Emits one validation-state list per upstream value, in upstream order.
 */
class FormSpecialMap1Flow(private val upstream: Flow<Any?>) : Flow<List<StateFlow<Int>>> {
    override suspend fun collect(collector: FlowCollector<List<StateFlow<Int>>>) {
        return upstream.collect(FormSpecialMap1Collector(collector))
    }
}
