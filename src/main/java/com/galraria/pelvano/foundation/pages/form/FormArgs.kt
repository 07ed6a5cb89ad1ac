/*
 * Carries the list of field arguments passed to a form page.
 */
package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.pages.PageArgs

data class FormArgs(
    val fieldArgs: List<FieldArgs> = emptyList()
) : PageArgs
