package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galraria.pelvano.features.reporting.IssueReportSuccessDialogContent
import com.galraria.pelvano.features.reporting.navigation.IssueReportSuccessDialog
import com.galraria.pelvano.foundation.navigation.NaviController

/**
 * Draws the success dialog for an IssueReportSuccessDialog route and shows its reportLink; closing
 * the dialog navigates back.
 */
internal class IssueReportSuccessRoute(
    private val naviController: NaviController
) : @Composable (IssueReportSuccessDialog, Modifier) -> Unit {

    @Composable
    override fun invoke(route: IssueReportSuccessDialog, modifier: Modifier) {
        IssueReportSuccessDialogContent(
            reportLink = route.reportLink,
            onCopyLinkClick = {},
            onCloseClick = { naviController.navigateBack() }
        )
    }
}
