package com.galraria.pelvano.features.networktrace.repository

import com.galraria.pelvano.features.Repository
import com.galraria.pelvano.features.common.PathFilter
import com.galraria.pelvano.features.models.HashHttpResponse

/**
 * Reads the stored network traces back; it answers trace requests raised on the bus.
 */
interface NetworkTraceRepository : Repository {
    suspend fun getTraces(page: Int, pageSize: Int, filter: PathFilter): List<HashHttpResponse>

    suspend fun getTrace(traceId: String): HashHttpResponse?
}
