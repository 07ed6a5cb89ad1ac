package com.galraria.pelvano.foundation.components.text

/**
 * An email address.
 */
class EmailField(
    id: String = "",
    required: Boolean = true,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextNotEmptyValidation(), placeHolder = placeHolder)
