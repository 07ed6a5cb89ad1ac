/*
 * Declares form lookup by id with optional arguments, returning a nullable Form.
 */
package com.galraria.pelvano.foundation.pages.form

interface FormRegistry {
    fun getFormById(
        formId: String,
        formArgs: FormArgs? = null
    ): Form?
}
