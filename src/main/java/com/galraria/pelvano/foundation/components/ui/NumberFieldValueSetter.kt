/*
 * Passes the string unchanged to setValue; it must run inside a coroutine.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.NumberField

internal suspend fun numberFieldValueSetter(field: NumberField, digitsOnly: String) {
    field.setValue(digitsOnly)
}
