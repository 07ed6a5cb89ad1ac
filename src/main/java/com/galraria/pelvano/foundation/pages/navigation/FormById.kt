/*
 * Renders a form looked up by id in the registry provided through composition locals, or a
 * not-found page naming the id.
 */
package com.galraria.pelvano.foundation.pages.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.pages.form.FormArgs
import com.galraria.pelvano.foundation.pages.ui.FormCompose
import com.galraria.pelvano.foundation.pages.ui.PageNotFound
import com.galraria.pelvano.ui.providers.LocalFormsRegistry

@Composable
fun FormById(modifier: Modifier = Modifier, formId: String, formArgs: FormArgs? = null){
    val formRegistry = LocalFormsRegistry.current
    val form = formRegistry.getFormById(formId, formArgs = formArgs)
    if (form != null)
        // Unlike the lookup, which may receive null, FormCompose gets a default FormArgs when none
        // were passed.
        FormCompose(modifier, form, formArgs ?: FormArgs())
    else
        PageNotFound(modifier, "Form with id '$formId' not found.")
}
