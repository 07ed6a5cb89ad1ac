package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.navigation.Route

/**
 * What a navigation host draws for a route: the content of one destination.
 */
interface NavigationHostContent {
    @Composable
    operator fun invoke(route: Route, modifier: Modifier)
}
