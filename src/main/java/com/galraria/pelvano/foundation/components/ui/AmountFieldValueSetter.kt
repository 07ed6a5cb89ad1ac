/*
 * Forwards the string unchanged to the field's setValue, from a coroutine only.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.AmountField

internal suspend fun amountFieldValueSetter(field: AmountField, finalValue: String) {
    field.setValue(finalValue)
}
