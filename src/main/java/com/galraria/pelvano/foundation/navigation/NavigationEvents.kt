/*
 * Wraps the receiver route in a NavigateToEvent, forwarding the option.
 */
package com.galraria.pelvano.foundation.navigation

fun Route.asNavToEvent(navOptions: NavOption = NavOption.None): NavEvent {
    return NavigateToEvent(target = this, navOption = navOptions)
}
