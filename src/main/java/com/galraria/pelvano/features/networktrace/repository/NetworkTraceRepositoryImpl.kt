/*
 * Loads captured network traces from files, parses them into responses and answers trace requests
 * that arrive on the event bus. The constructor starts collecting the bus, so every event reaches
 * emit from then on. List requests go through getTraces, which reads every path the filter
 * accepts, and single requests go through getTrace, which looks a path up by id. Each reply is
 * raised as a response event on the same bus the class listens to.
 */
package com.galraria.pelvano.features.networktrace.repository

import com.galraria.pelvano.extensions.readAllText
import com.galraria.pelvano.features.common.NetworkTracePathProvider
import com.galraria.pelvano.features.common.PathFilter
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.networktrace.GetNetworkTraceRequest
import com.galraria.pelvano.features.networktrace.GetNetworkTraceResponse
import com.galraria.pelvano.features.networktrace.GetNetworkTracesRequest
import com.galraria.pelvano.features.networktrace.GetNetworkTracesResponse
import com.galraria.pelvano.features.networktrace.NetworkTraceParser
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class NetworkTraceRepositoryImpl(
    private val traceProvider: NetworkTracePathProvider,
    private val parser: NetworkTraceParser,
    private val eventBus: EventBus,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : NetworkTraceRepository {
    init {
        // collect(this) hands each bus event to emit; this runs in the given scope and keeps going
        // for as long as that scope is active.
        scope.launch { eventBus.events.collect(this@NetworkTraceRepositoryImpl) }
    }

    override suspend fun getTraces(
        page: Int,
        pageSize: Int,
        filter: PathFilter
    ): List<HashHttpResponse> {
        return try {
            // Only paths that the filter accepts are read.
            val files = traceProvider.getAllTracePaths().filter { filter.accept(it) }
            val traces = mutableListOf<HashHttpResponse>()

            files.forEach { path ->
                try {
                    val text = path.readAllText()
                    val lines = text.lines()
                    val response = parser.parseResponse(lines)
                    // Files the parser returns null for are left out, so the list can be shorter
                    // than the number of files.
                    if (response != null) {
                        traces.add(response)
                    }
                } catch (e: Exception) {
                    println("Error parsing file for export ${path.name}: ${e.message}")
                }
            }
            // Newest call first, by the time its header was written.
            traces.sortedByDescending { it.httpRequest?.timestamp }
        } catch (e: Exception) {
            // A failure outside the per-file handling, such as while listing the paths, gives an
            // empty list instead of an exception.
            println("Error getting traces: ${e.message}")
            emptyList()
        }
    }

    override suspend fun getTrace(traceId: String): HashHttpResponse? {
        return try {
            val path = traceProvider.getTracePathById(traceId)
            // An unknown id gives a null path, so !! throws, and the catch below turns that into a
            // null result.
            val text = path!!.readAllText()
            val lines = text.lines()
            parser.parseResponse(lines)
        } catch (e: Exception) {
            println("Error getting trace detail: ${e.message}")
            null
        }
    }

    override suspend fun emit(value: Event) {
        // Work runs in a new IO-dispatched scope, so emit returns before the response is raised.
        CoroutineScope(Dispatchers.IO).launch {
            // The when has no else branch, so any other event type, including the responses this
            // class raises, is ignored.
            when (value) {
                is GetNetworkTracesRequest -> {
                    // The filter is always PathFilter.all here, whatever the request holds.
                    val traces = getTraces(
                        page = value.page,
                        pageSize = value.pageSize,
                        filter = PathFilter.all
                    )
                    // With page 1 and pageSize 20, hasMore is true only when more than 40
                    // traces came back.
                    val getNetworkTracesResponse = GetNetworkTracesResponse(
                        traces = traces,
                        page = value.page,
                        pageSize = value.pageSize,
                        totalCount = traces.size,
                        hasMore = traces.size > value.page * value.pageSize + value.pageSize
                    )
                    eventBus.raiseEvent(getNetworkTracesResponse)
                }

                is GetNetworkTraceRequest -> {
                    // A trace that is missing or fails to parse is sent as a response wrapping
                    // null.
                    val trace = getTrace(value.traceId)
                    val response = GetNetworkTraceResponse(trace)
                    eventBus.raiseEvent(response)
                }
            }
        }
    }
}
