/*
 * Narrows a generic Route to NetworkTraceHistoryRoute and passes it to the wrapped composable, so
 * a host can invoke it through the shared (Route, Modifier) shape.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.navigation.Route

class NetworkTraceHistoryRouteScreen(
    private val content: @Composable (NetworkTraceHistoryRoute) -> Unit,
) {
    @Composable
    operator fun invoke(
        route: Route,
        modifier: Modifier,
    ) {
        // Any other route type throws IllegalStateException naming both classes.
        val typedRoute =
            checkNotNull((route as? NetworkTraceHistoryRoute)) {
                "Expected route of type ${NetworkTraceHistoryRoute::class.simpleName}, but got ${route::class.simpleName}"
            }
        content(typedRoute)
    }
}
