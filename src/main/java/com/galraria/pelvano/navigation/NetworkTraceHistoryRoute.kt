package com.galraria.pelvano.navigation

import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.navigation.CollectionRoute

/**
 * Route to the API history page
 */
class NetworkTraceHistoryRoute(args: CollectionArgs? = null) :
    CollectionRoute(
        collectionId = "collection_api_call_history",
        args = args
    )
