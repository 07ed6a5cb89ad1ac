/*
 * Lets any BaseComponent raise a Clicked event that names itself, through raiseEvent.
 */
package com.galraria.pelvano.foundation.events

import com.galraria.pelvano.foundation.components.BaseComponent

suspend fun BaseComponent.click() {
    raiseEvent(Clicked(this))
}
