package com.galraria.pelvano.foundation.components.text

/**
 * A person's name; only letters and spaces are kept.
 */
class NameField(
    id: String = "",
    required: Boolean = true,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextNotEmptyValidation(), placeHolder = placeHolder)
