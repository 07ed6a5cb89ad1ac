package com.galraria.pelvano

import com.galraria.pelvano.extensions.delete
import com.galraria.pelvano.features.interceptor.PelvaNoApiInterceptor
import com.galraria.pelvano.features.reporting.Issue
import com.galraria.pelvano.features.reporting.Priority
import com.galraria.pelvano.features.reporting.ReportIssueRequest
import com.galraria.pelvano.features.reporting.Severity
import com.galraria.pelvano.foundation.events.EventBus
import kotlin.concurrent.Volatile
import kotlinx.coroutines.runBlocking
import org.koin.mp.KoinPlatform

/**
 * Main entry point for PelvaNo SDK.
 *
 * Initialize once in Application starting with `initialize`, then capture exceptions with`raiseException`.
 *
 * Launch order is : `initialize` (app launch) -> `apiInterceptor` (http client) -> `raiseException`
 *
 *
 *
 * Example usage:
 * ```kotlin
 * // In your Application class
 * PelvaNo.initialize(this) {
 *     projectId("your-project-id")
 *     apiKey("your-api-key")
 * }
 *
 * // Capture exceptions
 * try {
 *     riskyOperation()
 * } catch (e: Exception) {
 *     PelvaNo.raiseException(e)
 * }
 * ```
 *
 * @see PelvaNoConfig for configuration options
 */

class PelvaNo {
    companion object {
        @Volatile
        internal var initialized: Boolean = false
        private var eventBus:EventBus? = null;
        /**
         * Resolves the SDK dependencies from Koin and clears previously stored traces.
         */
        internal fun initInternal() {
            // Both lookups use the Koin root scope, so Koin must already be started with these
            // definitions or get throws.
            val pelvaNoPaths = KoinPlatform.getKoin().scopeRegistry.rootScope.get<PelvaNoPaths>()
            eventBus = KoinPlatform.getKoin().scopeRegistry.rootScope.get<EventBus>()
            // Traces left on disk by an earlier run are removed on every initialization.
            pelvaNoPaths.rootTraces.delete()
        }

        /**
         * Reports the exception as a bug: its text as title, its stack trace as description.
         */
        fun raiseException(exception:Throwable){
            report("raiseException", exception, Issue.Bug())
        }

        /**
         * Reports the exception as raiseException does, as an urgent, critical bug.
         */
        fun raiseCrash(exception: Throwable){
            report("raiseCrash", exception, Issue.Bug(priority = Priority.URGENT, severity = Severity.CRITICAL))
        }

        fun apiInterceptor(): PelvaNoApiInterceptor {
            checkInitialized("apiInterceptor")
            return KoinPlatform.getKoin().scopeRegistry.rootScope.get<PelvaNoApiInterceptor>()
        }

        private fun checkInitialized(caller: String): EventBus {
            // Only initInternal sets eventBus, so null here means initialization has not run yet.
            return checkNotNull(eventBus) {
                "PelvaNo must be initialized before calling $caller(). Call PelvaNo.initialize() first."
            }
        }

        /**
         * Raises the bug on the bus, where the issues repository reports it as the report screens do.
         */
        private fun report(caller: String, exception: Throwable, bug: Issue.Bug) {
            val bus = checkInitialized(caller)
            bug.title = exception.toString()
            bug.description = exception.stackTraceToString()
            runBlocking { bus.raiseEvent(ReportIssueRequest(bug)) }
        }
    }
}
