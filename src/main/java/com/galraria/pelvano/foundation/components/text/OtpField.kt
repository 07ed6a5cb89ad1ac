package com.galraria.pelvano.foundation.components.text

/**
 * A one-time passcode of [length] characters, one box each; valid once every box is filled.
 */
class OtpField(
    id: String = "",
    required: Boolean = true,
    val length: Int = 6,
    val isAlphanumeric: Boolean = false,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextValidation(length, length), placeHolder = placeHolder)
