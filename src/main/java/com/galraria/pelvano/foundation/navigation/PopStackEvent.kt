/*
 * Pop event; target defaults to null and inclusive to false.
 */
package com.galraria.pelvano.foundation.navigation

data class PopStackEvent(val target: Route? = null, val inclusive: Boolean = false) : NavEvent
