/*
 * Bridges app-wide sharing events to the platform sharer while this composable is in composition.
 * A coroutine on the remembered scope filters the event bus down to SharingEvent, and each
 * ShareFileEvent starts its own coroutine that calls shareFile.
 */
package com.galraria.pelvano.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.galraria.pelvano.features.sharing.PlatformSharer
import com.galraria.pelvano.foundation.events.ShareFileEvent
import com.galraria.pelvano.foundation.events.SharingEvent
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.filterIsInstance
import org.koin.mp.KoinPlatform

/**
 * UI Wrapper for the Sharing feature.
 *
 * This composable listens for [SharingEvent]s on the global [LocalEventsBus],
 * delegates file sharing actions to the platform-specific [PlatformSharer]
 * implementation, and then renders its [content] full-size.
 */
@Composable
fun SharingWrapper(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    val bus = LocalEventsBus.current
    val scope = rememberCoroutineScope()

    // This lookup runs again on each recomposition because it is not remembered.
    val fileSharer: PlatformSharer = KoinPlatform.getKoin().scopeRegistry.rootScope.get()

    // Keyed on Unit, so the collector starts once and is not restarted by recomposition.
    DisposableEffect(Unit) {
        val job =
            scope.launch(Dispatchers.Main) {
                bus.events.filterIsInstance<SharingEvent>().collect { event ->
                    println("SharingWrapper: received event: ${event}")

                    when (event) {
                        is ShareFileEvent ->
                            scope.launch {
                                try {
                                    fileSharer.shareFile(event.request)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                    }
                    println("SharingWrapper: consumed event: ${event}")
                }
            }

        onDispose {
            println("SharingWrapper: Disposing effect, onDispose called")
            // Share coroutines were launched on scope, not as children of job, so cancelling job
            // does not cancel them.
            job.cancel()
        }
    }

    Box(modifier = modifier.fillMaxSize()) {
        content()
    }
}
