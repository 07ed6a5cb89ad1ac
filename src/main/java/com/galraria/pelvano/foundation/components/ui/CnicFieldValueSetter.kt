/*
 * Passes the string to the field as given, with no reformatting here.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.CnicField

internal suspend fun cnicFieldValueSetter(field: CnicField, formatted: String) {
    field.setValue(formatted)
}
