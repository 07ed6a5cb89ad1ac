/*
 * Returns 12 for empty input, otherwise 10 when the length is within minLength..maxLength
 * inclusive and 13 if not; with 2..5, "abc" gives 10 and "abcdef" gives 13.
 */
package com.galraria.pelvano.foundation.components.text

class TextValidation(
    private val minLength: Int,
    private val maxLength: Int
) : TextInputValidation {

    override fun validate(input: String): Int {
        return when (input.isEmpty()) {
            true -> 12
            false -> when (input.length in minLength..maxLength) {
                true -> 10
                false -> 13
            }
        }
    }
}
