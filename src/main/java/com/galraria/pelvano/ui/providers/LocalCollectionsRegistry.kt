/*
 * Defines the composition local through which composables obtain the collection registry.
 */
package com.galraria.pelvano.ui.providers

import androidx.compose.runtime.staticCompositionLocalOf
import com.galraria.pelvano.foundation.pages.list.Collection
import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.list.CollectionRegistry

val LocalCollectionsRegistry = staticCompositionLocalOf<CollectionRegistry> {
    // Default when no registry is provided: every lookup returns null, whatever collectionId or
    // args are passed.
    object : CollectionRegistry {
        override fun getCollectionById(
            collectionId: String,
            args: CollectionArgs?
        ): Collection? {
            return null
        }
    }
}
