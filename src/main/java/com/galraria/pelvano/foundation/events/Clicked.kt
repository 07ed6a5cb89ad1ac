/*
 * UI event that carries the clicked component; it is not a data class, so two instances are equal
 * only when they are the same object.
 */
package com.galraria.pelvano.foundation.events

import com.galraria.pelvano.foundation.components.Component

class Clicked(val component: Component): UserInterfaceEvent
