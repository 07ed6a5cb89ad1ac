package com.galraria.pelvano.foundation.components

import com.galraria.pelvano.foundation.ButtonStyle

/**
 * A component the user presses; its style picks how it is drawn.
 */
interface Button : Component {
    val buttonStyle: ButtonStyle
}
