/*
 * Shows a ResponseAPIHaltRoute inside a Compose Dialog whose dismiss behaviour and width come from
 * the route's flags, then draws the constructor-supplied content inside it.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import com.galraria.pelvano.foundation.navigation.Route

/**
 * Dialog implementation for the API halt response content.
 */
class ResponseAPIHaltDialogContent(
    private val onDismissRequest: () -> Unit,
    private val content: @Composable (ModalDialogRoute, Modifier) -> Unit
) : NavigationHostContent {
    @Composable
    override fun invoke(
        route: Route,
        modifier: Modifier
    ) {
        // A route of any other type throws IllegalStateException naming both the expected and
        // actual class.
        val currentRoute = route as? ResponseAPIHaltRoute
            ?: error("Expected route of type ${ResponseAPIHaltRoute::class.simpleName}, but got ${route::class.simpleName}")

        // When cancellable is false, back presses and outside taps cannot dismiss the dialog; when
        // fullScreen is true, the platform default width is dropped.
        Dialog(
            onDismissRequest = onDismissRequest,
            properties = DialogProperties(
                dismissOnBackPress = currentRoute.cancellable,
                dismissOnClickOutside = currentRoute.cancellable,
                usePlatformDefaultWidth = !currentRoute.fullScreen
            )
        ) {
            content(currentRoute, modifier)
        }
    }
}
