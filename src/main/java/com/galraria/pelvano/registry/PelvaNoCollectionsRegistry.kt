/*
 * Resolves collection ids to collection definitions, and builds the API call history collection.
 * When that collection starts, it requests the network traces at BASIC level. The response is
 * turned into HttpTraceShort summaries sorted newest first, and the search filter matches them by
 * method name or URL. Each summary holds a lambda that builds a BODY-level request for its own
 * trace. A GetNetworkTraceResponse carrying a trace is then turned into a navigation event to the
 * API call details route.
 */
package com.galraria.pelvano.registry

import com.galraria.pelvano.features.networktrace.GetNetworkTraceRequest
import com.galraria.pelvano.features.networktrace.GetNetworkTraceResponse
import com.galraria.pelvano.features.networktrace.GetNetworkTracesRequest
import com.galraria.pelvano.features.networktrace.GetNetworkTracesResponse
import com.galraria.pelvano.features.networktrace.HttpTraceShort
import com.galraria.pelvano.features.networktrace.Level
import com.galraria.pelvano.foundation.components.asPlainText
import com.galraria.pelvano.foundation.navigation.NavigateToEvent
import com.galraria.pelvano.foundation.pages.list.Collection
import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.list.CollectionRegistry
import com.galraria.pelvano.foundation.pages.list.QueryFilter
import com.galraria.pelvano.foundation.pages.list.collection
import com.galraria.pelvano.navigation.APICallDetailsRoute

class PelvaNoCollectionsRegistry : CollectionRegistry {

    /**
     * Only COLLECTION_API_CALL_HISTORY resolves; args is ignored, and any other id returns null.
     */
    override fun getCollectionById(collectionId: String, args: CollectionArgs?): Collection? {
        return when (collectionId) {
            COLLECTION_API_CALL_HISTORY -> getApiCallsHistory()
            else -> null
        }
    }

}

const val COLLECTION_API_CALL_HISTORY = "collection_api_call_history"

/**
 * The builder runs on every call, so each lookup gets a new collection with no items until the
 * traces response arrives.
 */
fun getApiCallsHistory() = collection {
    id = COLLECTION_API_CALL_HISTORY

    // The filter casts every item to HttpTraceShort, which holds because onEvent only ever sets
    // HttpTraceShort items; matching is case-sensitive, so the query "GET" matches a GET method
    // but "get" matches only a URL containing "get".
    filters = listOf(QueryFilter { query, component ->
        val httpCallSummary = component as HttpTraceShort
        // A null method makes the first test false rather than throwing, so the URL test decides.
        httpCallSummary.method?.name?.contains(query) == true ||
                httpCallSummary.url.contains(query)
    })

    // Shown when no trace is logged or none matches the search.
    placeHolder = "No network traces".asPlainText()

    // The returned request is what the collection sends on start; BASIC level asks only for
    // summary data, not bodies.
    onInitialized = {
        GetNetworkTracesRequest(logLevel = Level.BASIC)
    }

    onEvent = { collection, event ->
        when (event) {
            is GetNetworkTracesResponse -> collection.setItems(event.traces.map {
                // A trace without an HTTP request gets a null method and an empty URL, so it
                // matches only through the URL test.
                HttpTraceShort(
                    id = it.getRequestId(),
                    method = it.httpRequest?.method,
                    url = it.httpRequest?.url ?: "",
                    status = it.status,
                    timestamp = it.timestamp,
                ) { _, _ ->
                    GetNetworkTraceRequest(traceId = it.getRequestId(), logLevel = Level.BODY)
                }
            }.sortedByDescending { it.timestamp })

            is GetNetworkTraceResponse -> if (event.trace != null)
                // A GetNetworkTraceResponse with a null trace is dropped, so no navigation
                // happens.
                collection.raiseEvent(NavigateToEvent(APICallDetailsRoute(event.trace)))
        }
    }

}
