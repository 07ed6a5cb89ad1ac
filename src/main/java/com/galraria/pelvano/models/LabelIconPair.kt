/*
 * Component holding an optional Int icon, null by default, alongside its id.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class LabelIconPair(
    id: String = "",
    val icon: Int? = null
) : BaseComponent(id = id)
