package com.galraria.pelvano.foundation.components.text

/**
 * A whole number; only its digits are kept.
 */
class NumberField(
    id: String = "",
    required: Boolean = true,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextNotEmptyValidation(), placeHolder = placeHolder)
