/*
 * Combines the fields' Int state flows through the internal kotlinx combineInternal, which the
 * file-level suppression lets this file call. Each array of latest values goes to
 * fieldsStateCombiner, which emits one FormFieldsState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.galraria.pelvano.foundation.pages.form

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal

@Suppress("EXPERIMENTAL_API_USAGE")
private class FieldsStateCombineFlow(private val flows: Array<Flow<Int>>) :
    Flow<FormFieldsState> {
    /**
     * Slot i of the factory's array holds the latest value from flows[i], so the states keep the
     * order of the fields.
     */
    override suspend fun collect(collector: FlowCollector<FormFieldsState>) = collector.combineInternal(
        flows = flows,
        arrayFactory = FieldsStateArrayFactory(flows)
    ) { fieldsStateCombiner(it) }
}

/**
 * The fields' validation states combined into one [FormFieldsState] each time any of them changes.
 */
internal fun Array<out Flow<Int>>.fieldsStateUpdateEventsCombine(): Flow<FormFieldsState> =
    FieldsStateCombineFlow(arrayOf(*this))
