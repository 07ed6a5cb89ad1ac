package com.galraria.pelvano.foundation.pages.navigation

import com.galraria.pelvano.foundation.navigation.HostedRoute

/**
 * a page is any UI that hold data. Forms and Stepper are some examples.
 */
sealed interface PageRoute: HostedRoute
