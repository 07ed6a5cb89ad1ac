/*
 * Tab with only a text title. The secondary constructors wrap a resource id in ResText or a raw
 * string in PlainText.
 */
package com.galraria.pelvano.foundation.pages.tabs

import com.galraria.pelvano.foundation.components.PlainText
import com.galraria.pelvano.foundation.components.ResText
import com.galraria.pelvano.foundation.components.Text

data class LabelTab(val title: Text) : Tab {
    constructor(resId: Int) : this(title = ResText(resId = resId))
    constructor(label: String) : this(title = PlainText(text = label))
}
