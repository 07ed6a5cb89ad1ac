/*
 * Navigation route naming a form by id, with optional form arguments.
 */
package com.galraria.pelvano.foundation.pages.navigation

import com.galraria.pelvano.foundation.pages.form.FormArgs

open class FormRoute(
    val formId: String,
    val formArgs: FormArgs? = null
): PageRoute
