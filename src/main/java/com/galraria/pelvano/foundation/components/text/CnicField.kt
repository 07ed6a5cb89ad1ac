package com.galraria.pelvano.foundation.components.text

/**
 * A national identity card number, grouped 5-7-1 as it is typed.
 */
class CnicField(
    id: String = "",
    required: Boolean = true,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextNotEmptyValidation(), placeHolder = placeHolder)
