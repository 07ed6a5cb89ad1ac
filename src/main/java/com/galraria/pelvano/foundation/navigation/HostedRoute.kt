/*
 * Routes for the hosted stack; navigating to one also clears every open dialog.
 */
package com.galraria.pelvano.foundation.navigation

interface HostedRoute : Route
