/*
 * Event naming a route to go to, defaulting to NavOption.None.
 */
package com.galraria.pelvano.foundation.navigation

data class NavigateToEvent(val target: Route, val navOption: NavOption = NavOption.None) : NavEvent
