/*
 * InputValidation that ignores its input and returns the same constant, 10, for every value of T.
 */
package com.galraria.pelvano.foundation.components

class NoValidation<T>: InputValidation<T> {
    override fun validate(input: T): Int = 10
}
