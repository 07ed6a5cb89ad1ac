/*
 * A fun interface, so a lambda returning an Int code can serve as a validator.
 */
package com.galraria.pelvano.foundation.components

fun interface InputValidation<T> {
    fun validate(input: T): Int
}
