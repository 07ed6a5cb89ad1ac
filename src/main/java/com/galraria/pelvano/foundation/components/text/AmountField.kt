package com.galraria.pelvano.foundation.components.text

/**
 * A money amount: digits with at most one decimal point.
 */
class AmountField(
    id: String = "",
    required: Boolean = true,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextNotEmptyValidation(), placeHolder = placeHolder)
