package com.galraria.pelvano.ui.providers

import com.galraria.pelvano.foundation.navigation.NavOption
import com.galraria.pelvano.foundation.navigation.NaviDestination
import com.galraria.pelvano.foundation.navigation.Route

/**
 * Moves between routes from code that holds no NaviController.
 */
interface Navigator {
    fun navigate(destination: Route, option: NavOption = NavOption.None)
    fun navigateUp()
    fun getCurrentNavDestination(): NaviDestination?
}
