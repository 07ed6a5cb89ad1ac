package com.galraria.pelvano.foundation.components.text

import com.galraria.pelvano.utils.DateTimeFormats

/**
 * A date typed as digits and laid out by [format] ("ddMMyyyy" gives dd/MM/yyyy).
 */
class DateField(
    id: String = "",
    required: Boolean = true,
    val format: String = DateTimeFormats.ddMMyyyy,
    placeHolder: String = "",
) : TextInputField(id = id, required = required, validation = TextNotEmptyValidation(), placeHolder = placeHolder)
