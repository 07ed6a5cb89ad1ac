/*
 * Forwards the string unchanged to the field's suspending setValue call.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.TextField

internal suspend fun textFieldValueSetter(field: TextField, newValue: String) {
    field.setValue(newValue)
}
