/*
 * Empty marker type that the navigation events and controller accept.
 */
package com.galraria.pelvano.foundation.navigation

interface Route {
}
