package com.galraria.pelvano.foundation.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.reflect.KClass

/**
 * Definition of composable mappings for routes.
 * */
class NaviGraph(
    private val destinations: Map<KClass<out Route>, @Composable (Route, Modifier) -> Unit>
) {
    /**
     * Looks up the composable registered for the route's class and binds it to the route and modifier.
     * */
    fun resolveComposable(route: Route, modifier: Modifier = Modifier): @Composable () -> Unit {
        // Lookup uses the exact runtime class, so a subclass of a registered type finds nothing
        // and throws.
        val content = destinations[route::class]
            ?: throw IllegalStateException("No composable found for route type: ${route::class.simpleName}")

        // The lookup runs here, so a missing mapping throws at resolve time, not during
        // composition.
        return { content(route, modifier) }
    }

    companion object {
        /**
         * Factory method to build a graph safely.
         * */
        fun build(builderAction: NaviGraphBuilder.() -> Unit): NaviGraph {
            val builder = NaviGraphBuilder()
            builder.builderAction()
            return builder.build()
        }
    }
}
