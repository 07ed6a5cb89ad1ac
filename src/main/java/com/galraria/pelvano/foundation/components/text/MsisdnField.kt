package com.galraria.pelvano.foundation.components.text

/**
 * A phone number; only its digits are kept.
 */
class MsisdnField(
    id: String = "",
    required: Boolean = true,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextNotEmptyValidation(), placeHolder = placeHolder)
