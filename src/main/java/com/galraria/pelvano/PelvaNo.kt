package com.galraria.pelvano

import com.galraria.pelvano.extensions.delete
import com.galraria.pelvano.features.interceptor.PelvaNoApiInterceptor
import com.galraria.pelvano.foundation.events.EventBus
import kotlin.concurrent.Volatile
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

        fun raiseException(exception:Throwable){
            throw NotImplementedError()
        }

        fun raiseCrash(exception: Throwable){
            throw NotImplementedError()
        }

        fun apiInterceptor(): PelvaNoApiInterceptor {
            // Only initInternal sets eventBus, so null here means initialization has not run yet.
            check(eventBus != null) {
                "PelvaNo must be initialized before calling apiInterceptor(). Call PelvaNo.initialize() first."
            }
            return KoinPlatform.getKoin().scopeRegistry.rootScope.get<PelvaNoApiInterceptor>()
        }
    }
}
