package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.components.groups.LabeledComponent
import kotlinx.coroutines.flow.StateFlow

/**
 * A labeled component holding an editable value of type [T], checked by [validation].
 */
interface InputField<T> : LabeledComponent {
    val required: Boolean
    val readOnly: Boolean
    /**
     * Int code produced by validation; its meaning is defined by each InputValidation, not here.
     */
    val validationState: StateFlow<Int>
    val validation: InputValidation<T>
    val value: StateFlow<T>

    suspend fun setValue(value: T)
    suspend fun clear()
}
