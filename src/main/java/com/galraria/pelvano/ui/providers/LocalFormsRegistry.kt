/*
 * Defines the composition local for FormRegistry.
 */
package com.galraria.pelvano.ui.providers

import androidx.compose.runtime.staticCompositionLocalOf
import com.galraria.pelvano.foundation.pages.form.Form
import com.galraria.pelvano.foundation.pages.form.FormArgs
import com.galraria.pelvano.foundation.pages.form.FormRegistry

val LocalFormsRegistry = staticCompositionLocalOf<FormRegistry> {
    // Default when no registry is provided: getFormById returns null for any formId and formArgs.
    object : FormRegistry {
        override fun getFormById(formId: String, formArgs: FormArgs?): Form? {
            return null
        }
    }
}
