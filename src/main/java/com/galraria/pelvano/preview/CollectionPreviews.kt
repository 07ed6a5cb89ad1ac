/*
 * Previews the network trace list screen with two basic network traces of different durations and
 * one errored view-model trace shown as halted. Alert text is included and all callbacks are
 * empty.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun NetworkTraceCollectionPreview() {
    WatchGuardPreview {
        NetworkTraceCollectionScreen(
            traceItems = listOf(
                previewBasicNetworkTraceTransaction(durationMs = 800),
                previewBasicNetworkTraceTransaction(durationMs = 500),
                previewViewModelTraceTransaction(otelStatus = Status.ERROR, displayStatus = HashStatus.HALTED)
            ),
            alertDetails = AlertDialogContent(
                title = "This is a preview body",
                body = "some explanation text",
                buttonText = "OK"
            ),
            onBackClicked = {},
            onTraceClicked = {},
            onAlertButtonClicked = {}
        )
    }
}
