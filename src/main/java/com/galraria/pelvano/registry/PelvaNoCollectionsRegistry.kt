package com.galraria.pelvano.registry

import com.galraria.pelvano.foundation.pages.list.Collection
import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.list.CollectionRegistry

class PelvaNoCollectionsRegistry : CollectionRegistry {

    override fun getCollectionById(collectionId: String, args: CollectionArgs?): Collection? {
        // Only the API call history id resolves; any other id returns null, and args are never
        // read.
        return when (collectionId) {
            COLLECTION_API_CALL_HISTORY -> getApiCallsHistory()
            else -> null
        }
    }

}
