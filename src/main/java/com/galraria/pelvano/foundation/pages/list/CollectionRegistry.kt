package com.galraria.pelvano.foundation.pages.list

interface CollectionRegistry {
    /**
     * The result is nullable, so callers must handle a collectionId with no collection.
     */
    fun getCollectionById(
        collectionId: String,
        args: CollectionArgs? = null
    ): Collection?
}
