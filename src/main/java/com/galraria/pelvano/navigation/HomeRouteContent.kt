/*
 * Wraps a Home-only content lambda so that it fits the shared (Route, Modifier) composable
 * signature, narrowing the route first.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galraria.pelvano.foundation.navigation.Route

private class HomeRouteContent(
    private val content: @Composable (Home) -> Unit,
) : @Composable (Route, Modifier) -> Unit {

    @Composable
    override fun invoke(route: Route, modifier: Modifier) {
        // A route that is not a Home throws IllegalStateException naming both class names.
        val typedRoute = route as? Home ?: error(
            "Expected route of type ${Home::class.simpleName}, " +
                    "but got ${route::class.simpleName}"
        )

        content(typedRoute)
    }
}
