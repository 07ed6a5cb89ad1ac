/*
 * Component holding a list of video URL strings, empty by default.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class VideoLinksItem(id: String = "", val videoUrls: List<String> = emptyList()) :
    BaseComponent(id = id)
