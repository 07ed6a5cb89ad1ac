/*
 * Shows a RequestAPIHaltRoute inside a Compose Dialog window. invoke narrows the route, builds the
 * window properties from its flags, and then renders the supplied content. Dismissal requests go
 * to onDismissRequest.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import com.galraria.pelvano.foundation.navigation.Route

class RequestAPIHaltDialogHost(
    private val onDismissRequest: () -> Unit,
    private val content: @Composable (ModalDialogRoute, Modifier) -> Unit,
) {
    @Composable
    operator fun invoke(
        route: Route,
        modifier: Modifier,
    ) {
        // A route of any other type throws IllegalStateException naming both classes.
        val typedRoute =
            checkNotNull((route as? RequestAPIHaltRoute)) {
                "Expected route of type ${RequestAPIHaltRoute::class.simpleName}, but got ${route::class.simpleName}"
            }
        Dialog(
            onDismissRequest = onDismissRequest,
            properties =
                DialogProperties(
                    dismissOnBackPress = typedRoute.cancellable,
                    dismissOnClickOutside = typedRoute.cancellable,
                    usePlatformDefaultWidth = !typedRoute.fullScreen,
                ),
            content = {
                content(typedRoute, modifier)
            },
        )
    }
}
