/*
 * Defines the composition local for Navigator.
 */
package com.galraria.pelvano.ui.providers

import androidx.compose.runtime.staticCompositionLocalOf
import com.galraria.pelvano.foundation.navigation.NavOption
import com.galraria.pelvano.foundation.navigation.NaviDestination
import com.galraria.pelvano.foundation.navigation.Route

val LocalNavigator = staticCompositionLocalOf<Navigator> {
    // Default when none is provided: both navigation calls do nothing and getCurrentNavDestination
    // returns null, unlike AppNavigator, which forwards to a controller.
    object : Navigator {
        override fun navigate(destination: Route, option: NavOption) = Unit
        override fun navigateUp() = Unit
        override fun getCurrentNavDestination(): NaviDestination? = null
    }
}
