package com.galraria.pelvano.features.networktrace

import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.foundation.events.Event

// Response event
data class GetNetworkTracesResponse(
    val traces: List<HashHttpResponse>,
    val page: Int,
    val pageSize: Int,
    val totalCount: Int,
    val hasMore: Boolean
) : Event
