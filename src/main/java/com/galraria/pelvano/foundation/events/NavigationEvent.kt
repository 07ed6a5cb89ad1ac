package com.galraria.pelvano.foundation.events

/**
 * Request navigation action.
 * @property route The target route.
 * @property resultId Optional ID for result routing.
 * @property resultKey Optional key for result routing.
 */
@Deprecated("Use NavEvent instead")
data class NavigationEvent(
    val route: String,
    val resultId: String? = null,
    val resultKey: String? = null,
) : Event
