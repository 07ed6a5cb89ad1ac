package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable
import com.galraria.pelvano.ui.theme.PelvaNoTheme

/**
 * Two network traces are followed by a view model trace marked ERROR and HALTED, so the halt
 * appears among ordinary requests. Every callback is a no-op.
 */
@ThemePreviews
@Composable
fun APIHaltPreview() {
    PelvaNoTheme {
        APIHaltScreen(
            traceItems = listOf(
                previewBasicNetworkTraceTransaction(
                    name = "[previewAuthScope.request.generateAccessToken]",
                    duration = 800
                ),
                previewBasicNetworkTraceTransaction(
                    name = "[previewAuthScope.request.user]",
                    duration = 500
                ),
                previewViewModelTraceTransaction(
                    name = "[previewAuthScope.viewModel.getLogin]",
                    otelStatus = Status.ERROR,
                    displayStatus = HashStatus.HALTED
                )
            ),
            alertDetails = AlertDialogContent(
                title = "This is a preview body",
                body = "some explanation text",
                buttonText = "OK"
            ),
            onTraceClicked = {},
            onBackClicked = {},
            onAlertButtonClicked = {}
        )
    }
}
