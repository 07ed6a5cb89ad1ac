/*
 * Sealed component with two variants: one holds a String value, the other an Icon.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Icon

/**
 * Being sealed, a when over it is exhaustive once both variants are handled.
 */
sealed class KeyValuePair(id: String = "") : BaseComponent(id = id) {
    class TextTextPair(
        id: String = "", val value: String
    ) : KeyValuePair(id = id)

    class TextIconPair(
        id: String = "",
        val icon: Icon
    ) : KeyValuePair(id = id)
}
