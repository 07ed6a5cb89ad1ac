/*
 * Component carrying only an id, which defaults to an empty string.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class Separator(id: String = "") : BaseComponent(id)
