/*
 * Registers a composable destination for form route type T and renders the form matching the
 * route's id.
 */
package com.galraria.pelvano.foundation.pages.navigation

import androidx.compose.runtime.Composable
import com.galraria.pelvano.foundation.navigation.NaviGraphBuilder
import com.galraria.pelvano.foundation.navigation.Route
import com.galraria.pelvano.foundation.pages.form.FormArgs

inline fun <reified T: FormRoute> NaviGraphBuilder.hashForm(
    noinline argBuilder: @Composable (T) -> FormArgs? // can be null when a certain form does not expect arguments
){
    composable<T>{ formRoute ->
        val formId = formRoute.formId
        // The builder's result wins; if it is null, the route's formArgs are used, else an empty
        // FormArgs().
        val args = argBuilder(formRoute) ?: formRoute.formArgs ?: FormArgs()
        FormById(formId = formId, formArgs = args)
    }
}
