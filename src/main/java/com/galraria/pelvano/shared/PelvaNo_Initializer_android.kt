package com.galraria.pelvano.shared

import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.di.configurationModule
import com.galraria.pelvano.di.platformModule
import com.galraria.pelvano.di.sharedModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

/**
 * Android-specific initialization.
 * This overload always throws, since Android needs a Context; use the overload
 * taking a Context instead, e.g. from Application.onCreate().
 *
 * Example usage:
 * ```
 * class MyApplication : Application() {
 *     override fun onCreate() {
 *         super.onCreate()
 *         PelvaNo.initialize(
 *             context = this,
 *             config = PelvaNoConfig(...)
 *         )
 *     }
 * }
 * ```
 */
fun PelvaNo.Companion.initialize(config: PelvaNoConfig) {
    throw IllegalStateException(
        "PelvaNo.initialize(config) requires Android context. " +
            "Use PelvaNo.initialize(context, config) instead."
    )
}

fun PelvaNo.Companion.initialize(context: android.content.Context, config: PelvaNoConfig) {
    // Repeat calls do nothing, so the first config wins and any later config is ignored.
    if (initialized) {
        println("PelvaNo already initialized, skipping...")
        return
    }
    
    // Only stop if a Koin application is actually running
    try {
        // startKoin fails while a Koin application is running, so an existing one is stopped
        // first.
        if (GlobalContext.getOrNull() != null) {
            stopKoin()
        }
    } catch (_: Exception) {
        // Ignore if Koin is not started yet
    }
    
    startKoin {
        // The application context keeps the Koin graph from holding on to an Activity.
        androidContext(context.applicationContext)
        modules(
            configurationModule(config),
            sharedModule,
            platformModule
        )
    }
    
    initInternal()
    // Set only after initInternal returns, so if it throws, a later call can try again.
    initialized = true
    println("PelvaNo initialized successfully on Android")
}
