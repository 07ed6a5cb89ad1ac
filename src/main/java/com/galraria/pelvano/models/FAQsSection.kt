/*
 * Groups one section heading with an ordered list of FAQ items.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class FAQsSection(
    id: String = "",
    val sectionHeading: SectionHeadingItem,
    val faqs: List<FAQItem>,
): BaseComponent(id = id)
