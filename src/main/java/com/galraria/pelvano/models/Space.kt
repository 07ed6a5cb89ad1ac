/*
 * Component with width and height, both zero by default, and a presence that defaults to Visible.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Presence

class Space(id: String = "", presence: Presence = Presence.Visible, val width: Float = 0f, val height: Float = 0f ) : BaseComponent(id = id, presence = presence)
