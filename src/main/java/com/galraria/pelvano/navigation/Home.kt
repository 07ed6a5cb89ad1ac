/*
 * Declares Home as a serializable singleton implementing HostedRoute, so only one instance exists.
 */
package com.galraria.pelvano.navigation

import com.galraria.pelvano.foundation.navigation.HostedRoute

import kotlinx.serialization.Serializable

@Serializable
data object Home : HostedRoute
