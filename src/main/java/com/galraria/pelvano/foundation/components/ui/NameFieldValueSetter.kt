/*
 * Forwards the string as given; this function applies no character filtering.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.NameField

internal suspend fun nameFieldValueSetter(field: NameField, filteredValue: String) {
    field.setValue(filteredValue)
}
