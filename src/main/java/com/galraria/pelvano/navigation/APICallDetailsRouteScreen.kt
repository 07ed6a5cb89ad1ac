/*
 * Narrows a generic Route to APICallDetailsRoute and passes it to the wrapped composable, so it
 * can be invoked through the shared (Route, Modifier) shape.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.navigation.Route

class APICallDetailsRouteScreen(
    private val content: @Composable (APICallDetailsRoute) -> Unit,
) {
    @Composable
    operator fun invoke(
        route: Route,
        modifier: Modifier,
    ) {
        // Any other route type throws IllegalStateException naming both classes.
        val typedRoute =
            checkNotNull((route as? APICallDetailsRoute)) {
                "Expected route of type ${APICallDetailsRoute::class.simpleName}, but got ${route::class.simpleName}"
            }
        content(typedRoute)
    }
}
