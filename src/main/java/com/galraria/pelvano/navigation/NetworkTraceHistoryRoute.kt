package com.galraria.pelvano.navigation

import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.navigation.CollectionRoute
import com.galraria.pelvano.registry.COLLECTION_API_CALL_HISTORY

/**
 * Route to the API history page
 */
class NetworkTraceHistoryRoute(args: CollectionArgs? = null) :
    CollectionRoute(
        collectionId = COLLECTION_API_CALL_HISTORY,
        args = args
    )
