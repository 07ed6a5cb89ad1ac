/*
 * Builds a navigation graph once from a builder lambda and renders the destinations a controller
 * currently exposes. Hosted and dialog destinations are collected as state and drawn in one Box,
 * with the dialog on top. Each destination's route is resolved against the graph to a composable
 * that is invoked directly. The start route is navigated to by an effect after the first
 * composition, so nothing is hosted on the first frame.
 */
package com.galraria.pelvano.foundation.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import com.galraria.pelvano.shared.isAndroid

@Composable
fun NaviHost(
    modifier: Modifier = Modifier,
    navController: NaviController,
    startRoute: Route,
    builder: NaviGraphBuilder.() -> Unit,
) {

    // remember has no keys, so a later builder change is ignored.
    val navGraph = remember { NaviGraphBuilder().apply(builder).build() }

    val hostedDestination by navController.currentHostedDestination.collectAsState()
    val dialogDestination by navController.currentDialogDestination.collectAsState()

    Box(modifier) {
        // Order matters: later Box children draw over earlier ones, keeping dialogs above.
        Hosted(navGraph, hostedDestination)
        DialogDestination(navGraph, dialogDestination)
    }

    // Starting destination of the navigation host
    LaunchedEffect(Unit) {
        // Keyed on Unit, so a changed startRoute does not navigate again.
        navController.navigate(startRoute)
    }
}

@Composable
fun Hosted(naviGraph: NaviGraph, hostedDestination: NaviDestination?) {
    // A null destination renders nothing.
    if (hostedDestination != null) {
        val composable = naviGraph.resolveComposable(
            route = hostedDestination.route
        )
        composable.invoke()
    }
}

@Composable
fun DialogDestination(naviGraph: NaviGraph, dialogDestination: NaviDestination?) {
    val density = LocalDensity.current
    // Bottom inset in pixels, read even when no dialog is shown; for example, 96 px halves to 48
    // px, which is 24 dp at density 2.
    val safeArea = WindowInsets.safeDrawing.getBottom(density)
    if (dialogDestination != null) {
        val composable = naviGraph.resolveComposable(
            route = dialogDestination.route,
            modifier = if (isAndroid) {
                // keep the dialog partly clear of the bottom system inset
                Modifier.padding(bottom = with(density) { (safeArea/2).toDp() })
            } else {
                Modifier
            }
        )
        composable.invoke()
    }
}
