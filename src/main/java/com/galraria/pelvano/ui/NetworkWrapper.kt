/*
 * Wraps screen content so that API call status events shown on the event bus appear as blocking
 * dialogs over it. A coroutine started when the composable enters composition collects
 * NetworkEvent values and writes two pieces of remembered state, showProgress and error. The
 * layout below reads that state to decide which dialog, if any, sits on top of the content.
 * Disposing the effect cancels the collection.
 */
package com.galraria.pelvano.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galraria.pelvano.foundation.events.APICallStatus
import com.galraria.pelvano.foundation.events.APICallStatusEvent
import com.galraria.pelvano.foundation.events.NetworkEvent
import com.galraria.pelvano.ui.dialogs.NetworkErrorDialogContent
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

@Composable
fun NetworkWrapper(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    val eventBus = LocalEventsBus.current
    val scope = rememberCoroutineScope()
    // A non-null value means the last status was Failed and the error dialog is shown; remember
    // keeps it across recompositions, but it resets once the composable leaves composition.
    var error: String? by remember { mutableStateOf(null) }
    var showProgress by remember { mutableStateOf(false) }

    // Keyed on Unit, so collection starts once on entering composition and is not restarted on
    // recomposition; it keeps using the bus read when it first ran.
    DisposableEffect(Unit) {
        // State writes happen on the main dispatcher, where Compose state is normally updated.
        val job = scope.launch(Dispatchers.Main) {
            eventBus.events.filterIsInstance<NetworkEvent>()
                .collect {
                    println("NetworkWrapper: received event: $it")
                    when (it) {
                        is APICallStatusEvent -> {
                            // Every branch sets both flags, so at most one dialog is visible:
                            // InProgress then Failed("timeout") hides the spinner and shows the
                            // error dialog.
                            when (it.status) {
                                APICallStatus.Success -> {
                                    showProgress = false
                                    error = null
                                }

                                is APICallStatus.Failed -> {
                                    showProgress = false
                                    error = it.status.error
                                }

                                is APICallStatus.InProgress -> {
                                    showProgress = true
                                    error = null
                                }
                            }

                        }
                    }

                    println("NetworkWrapper: consumed event: $it")
                }
        }

        onDispose {
            println("NetworkWrapper: Disposing effect, onDispose called")
            // Without this cancel, the collector would keep writing state after the wrapper is
            // gone.
            job.cancel()
        }
    }

    // Content is drawn first so any dialog appears above it.
    Box(modifier = modifier.fillMaxSize()) {
        content()
        if (showProgress) {
            // The spinner cannot be dismissed by the user; only a Success or Failed event hides
            // it.
            Dialog(
                onDismissRequest = { /* Ignore the dismiss request */ },
                properties = DialogProperties(
                    dismissOnBackPress = false, // Prevents closing on back press
                    dismissOnClickOutside = false, // Ignores outside clicks
                    usePlatformDefaultWidth = true,
                )
            ) {
                CircularProgressIndicator(modifier = Modifier.size(48.dp), strokeWidth = 3.dp)
            }
        }

        if (error != null) {
            Dialog(
                onDismissRequest = { /* Ignore the dismiss request */ },
                properties = DialogProperties(
                    dismissOnBackPress = false, // Prevents closing on back press
                    dismissOnClickOutside = false, // Ignores outside clicks
                    usePlatformDefaultWidth = true,
                )
            ) {
                // Fixed text is shown rather than the event's error string, and both buttons only
                // clear error, which closes the dialog.
                NetworkErrorDialogContent(
                    title = "Something Went Wrong!",
                    message = "Failed to sync data. Please ensure you have a stable internet connection and try again.",
                    retryButtonText = "Retry",
                    dismissButtonText = "Cancel",
                    onDismiss = { error = null },
                    onRetry = { error = null }
                )
            }
        }
    }
}
