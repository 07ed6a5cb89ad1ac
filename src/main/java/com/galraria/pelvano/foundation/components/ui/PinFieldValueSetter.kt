/*
 * Hands the string to setValue as given; no length is enforced here.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.PinField

internal suspend fun pinFieldValueSetter(field: PinField, finalValue: String) {
    field.setValue(finalValue)
}
