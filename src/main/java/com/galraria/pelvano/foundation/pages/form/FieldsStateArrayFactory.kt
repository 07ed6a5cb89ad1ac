/*
 * Supplies combineInternal with an empty nullable Int array that has one slot for each combined
 * flow.
 */
package com.galraria.pelvano.foundation.pages.form

import kotlinx.coroutines.flow.Flow

internal class FieldsStateArrayFactory(private val flows: Array<Flow<Int>>) :
    () -> Array<Int?> {
    override fun invoke(): Array<Int?> =
        arrayOfNulls(flows.size)
}
