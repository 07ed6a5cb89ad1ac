/*
 * Component carrying a banner URL string alongside its id.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class ImageItem(
    id: String = "",
    val bannerUrl: String = ""
): BaseComponent(id = id)
