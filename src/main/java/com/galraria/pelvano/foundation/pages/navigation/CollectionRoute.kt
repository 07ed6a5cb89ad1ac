/*
 * Navigation route naming a collection by id, with optional arguments for it.
 */
package com.galraria.pelvano.foundation.pages.navigation

import com.galraria.pelvano.foundation.pages.list.CollectionArgs

open class CollectionRoute (
    val collectionId: String,
    val args: CollectionArgs? = null
): PageRoute
