/*
 * Passes the string unchanged; nothing here strips non-digits before calling setValue.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.MsisdnField

internal suspend fun msisdnFieldValueSetter(field: MsisdnField, digitsOnly: String) {
    field.setValue(digitsOnly)
}
