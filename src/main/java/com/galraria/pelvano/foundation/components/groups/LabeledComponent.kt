package com.galraria.pelvano.foundation.components.groups

import com.galraria.pelvano.foundation.components.Component

/**
 * A component with optional components above, below, before and after it.
 */
interface LabeledComponent : Component {
    val top: Component?
    val bottom: Component?
    val start: Component?
    val end: Component?
}
