/*
 * Forwards the string to setValue unchanged, with no length or content check.
 */
package com.galraria.pelvano.foundation.components.ui

import com.galraria.pelvano.foundation.components.text.OtpField

internal suspend fun otpFieldValueSetter(field: OtpField, finalValue: String) {
    field.setValue(finalValue)
}
