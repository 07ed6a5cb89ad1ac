/*
 * Shows a SettingsRoute in a Compose Dialog, configured from the route's cancellable and
 * fullScreen flags, and draws the constructor's content lambda inside it.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import com.galraria.pelvano.foundation.navigation.Route

/**
 * Dialog implementation for the settings content.
 */
class SettingsDialogContent(
    private val onDismissRequest: () -> Unit,
    private val content: @Composable (ModalDialogRoute, Modifier) -> Unit
) : NavigationHostContent {
    @Composable
    override fun invoke(
        route: Route,
        modifier: Modifier
    ) {
        // Passing any route other than SettingsRoute fails fast with IllegalStateException naming
        // both classes.
        val currentRoute = route as? SettingsRoute
            ?: error("Expected route of type ${SettingsRoute::class.simpleName}, but got ${route::class.simpleName}")

        // Example: with cancellable false and fullScreen true, the dialog ignores back presses and
        // outside taps and is not held to the platform default width.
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
