package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier

import com.galraria.pelvano.features.reporting.IssueReportSuccessDialogContent
import com.galraria.pelvano.features.reporting.navigation.IssueReportSuccessDialog
import com.galraria.pelvano.foundation.events.RequestCopyToClipboardEvent
import com.galraria.pelvano.foundation.navigation.NaviController
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.launch

/**
 * Draws the success dialog for an IssueReportSuccessDialog route and shows its reportLink; closing
 * the dialog navigates back. Copy Link asks PelvaNo's UI to put the link on the clipboard.
 */
internal class IssueReportSuccessRoute(
    private val naviController: NaviController
) : @Composable (IssueReportSuccessDialog, Modifier) -> Unit {

    @Composable
    override fun invoke(route: IssueReportSuccessDialog, modifier: Modifier) {
        val eventBus = LocalEventsBus.current
        val scope = rememberCoroutineScope()
        IssueReportSuccessDialogContent(
            reportLink = route.reportLink,
            onCopyLinkClick = {
                route.reportLink?.let { link ->
                    scope.launch { eventBus.raiseEvent(RequestCopyToClipboardEvent(link, "Link copied")) }
                }
            },
            onCloseClick = { naviController.navigateBack() }
        )
    }
}
