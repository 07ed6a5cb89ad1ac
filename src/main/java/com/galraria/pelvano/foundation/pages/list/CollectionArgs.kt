/*
 * Arguments for opening a collection page, holding only a seed string.
 */
package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.pages.PageArgs

data class CollectionArgs(val seed: String) : PageArgs
