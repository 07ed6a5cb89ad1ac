/*
 * Sealed heading component whose variants carry either an icon URL string or a Text label; each
 * forwards only its id to BaseComponent.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Text

sealed class SectionHeadingItem(
    id: String = "",
) : BaseComponent(id = id) {
    class IconSectionHeading(
        id: String = "",
        val iconUrl: String
    ) : SectionHeadingItem(id = id)

    class LabelHeading(
        id: String = "",
        val text: Text
    ) : SectionHeadingItem(id = id)
}
