/*
 * Adapts NaviController to Navigator: navigate and navigateUp are launched on the Main dispatcher
 * in coroutineScope, while the current destination is read directly.
 */
package com.galraria.pelvano.ui.providers

import com.galraria.pelvano.foundation.navigation.NavOption
import com.galraria.pelvano.foundation.navigation.NaviController
import com.galraria.pelvano.foundation.navigation.NaviDestination
import com.galraria.pelvano.foundation.navigation.Route
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppNavigator(
    private val coroutineScope: CoroutineScope,
    private val navController: NaviController,
) : Navigator {
    override fun navigate(destination: Route, option: NavOption) {
        // Fire-and-forget launch: nothing is returned to the caller, and a cancelled scope drops
        // the request.
        coroutineScope.launch(Dispatchers.Main) {
            navController.navigate(destination, option)
        }
    }

    override fun navigateUp() {
        coroutineScope.launch(Dispatchers.Main) {
            navController.navigateBack()
        }
    }

    /**
     * Read synchronously, so it may not yet reflect a navigate just launched.
     */
    override fun getCurrentNavDestination(): NaviDestination? = navController.currentDestination.value
}
