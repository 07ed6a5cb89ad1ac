package com.galraria.pelvano.foundation.components.media

import com.galraria.pelvano.foundation.components.BaseInputField
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence

/**
 * A field whose value is the location of a picked media file, null until one is picked.
 */
class MediaField(
    id: String = "",
    required: Boolean = true,
    value: String? = null,
    top: Component? = null,
    bottom: Component? = null,
    presence: Presence = Presence.Visible,
) : BaseInputField<String?>(
    id = id,
    value = value,
    presence = presence,
    top = top,
    bottom = bottom,
    required = required,
    validation = { if (it == null) 11 else 10 }
) {
    override suspend fun clear() {
        setValue(null)
    }
}
