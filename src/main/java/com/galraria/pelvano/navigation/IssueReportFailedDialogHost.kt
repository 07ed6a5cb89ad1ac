/*
 * Shows an IssueReportFailedDialog route inside a Compose Dialog window. invoke narrows the
 * generic Route, derives the window properties from that route's own flags, then renders the
 * supplied content with the route and modifier. Dismissal requests go to onDismissRequest.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.galraria.pelvano.features.reporting.navigation.IssueReportFailedDialog
import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import com.galraria.pelvano.foundation.navigation.Route

class IssueReportFailedDialogHost(
    private val onDismissRequest: () -> Unit,
    private val content: @Composable (ModalDialogRoute, Modifier) -> Unit,
) {
    @Composable
    operator fun invoke(
        route: Route,
        modifier: Modifier,
    ) {
        // A route of any other type throws IllegalStateException naming both classes.
        val typedRoute =
            checkNotNull((route as? IssueReportFailedDialog)) {
                "Expected route of type ${IssueReportFailedDialog::class.simpleName}, but got ${route::class.simpleName}"
            }
        Dialog(
            onDismissRequest = onDismissRequest,
            properties =
                DialogProperties(
                    dismissOnBackPress = typedRoute.cancellable,
                    dismissOnClickOutside = typedRoute.cancellable,
                    usePlatformDefaultWidth = !typedRoute.fullScreen,
                ),
            content = {
                content(typedRoute, modifier)
            },
        )
    }
}
