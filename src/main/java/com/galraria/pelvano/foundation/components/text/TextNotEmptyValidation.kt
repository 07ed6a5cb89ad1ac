/*
 * Returns 12 for an empty string and 10 for any other input, including whitespace-only text.
 */
package com.galraria.pelvano.foundation.components.text

class TextNotEmptyValidation : TextInputValidation {

    override fun validate(input: String): Int {
        return when (input.isEmpty()) {
            true -> 12
            false -> 10
        }
    }
}
