/*
 * Component carrying an acknowledged flag, which is false unless set at construction.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class AcknowledgementItem(
    id: String = "",
    val acknowledged: Boolean = false
): BaseComponent(id)
