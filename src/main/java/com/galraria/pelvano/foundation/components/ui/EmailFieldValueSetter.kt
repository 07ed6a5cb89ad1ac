/*
 * Forwards the string unchanged to setValue; no checking of it occurs here.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.EmailField

internal suspend fun emailFieldValueSetter(field: EmailField, newValue: String) {
    field.setValue(newValue)
}
