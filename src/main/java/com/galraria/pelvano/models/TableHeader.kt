/*
 * Component holding a list of header strings, empty unless one is given.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

class TableHeader(id: String = "", val items: List<String> = emptyList()) : BaseComponent(id)
