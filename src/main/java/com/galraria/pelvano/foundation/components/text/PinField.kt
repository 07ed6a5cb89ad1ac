package com.galraria.pelvano.foundation.components.text

/**
 * A PIN of [length] digits, one masked box each; valid once every box is filled.
 */
class PinField(
    id: String = "",
    required: Boolean = true,
    val length: Int = 4,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextValidation(length, length), placeHolder = placeHolder)
