/*
 * Builds the two dialogs that close an issue report. Failure hands its error text to the shared
 * network error dialog, with a fixed title and a retry button. Success shows a check icon and a
 * heading, then the report link and a Copy Link button only when there is a link, and always a
 * Close button. The caller supplies every action; these functions only lay out the dialog.
 */
package com.galraria.pelvano.features.reporting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.ui.dialogs.NetworkErrorDialogContent

/**
 * The report could not be sent: the error, with Try again and Dismiss.
 */
@Composable
fun IssueReportFailedDialogContent(
    errorMessage: String,
    onDismiss: () -> Unit,
    onTryAgain: () -> Unit,
) = NetworkErrorDialogContent(
    title = "Report Failed",
    message = errorMessage,
    retryButtonText = "Try Again",
    onRetry = onTryAgain,
    onDismiss = onDismiss
)

/**
 * The report was sent: the issue's link, when there is one, with Copy link and Close.
 */
@Composable
fun IssueReportSuccessDialogContent(
    reportLink: String?,
    onCopyLinkClick: () -> Unit,
    onCloseClick: () -> Unit,
) {
    Surface(shape = MaterialTheme.shapes.extraLarge, color = MaterialTheme.colorScheme.surface) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The icon has no content description because the heading next to it says the same
            // thing.
            Icon(imageVector = Icons.Outlined.CheckCircle, contentDescription = null, modifier = Modifier.size(30.dp))
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = "Issue Reported",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.headlineSmall
            )
            if (!reportLink.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = reportLink,
                    textAlign = TextAlign.Center,
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Keeps the buttons 24dp below whatever was shown last, the heading or the link.
            Spacer(modifier = Modifier.height(24.dp))
            // Each button has weight 1f, so Close fills the row when it stands alone, and the two
            // split it evenly, 12dp apart, when Copy Link is there.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                if (!reportLink.isNullOrEmpty()) {
                    TextButton(onClick = onCopyLinkClick, modifier = Modifier.weight(1f)) { Text("Copy Link") }
                }
                TextButton(onClick = onCloseClick, modifier = Modifier.weight(1f)) { Text("Close") }
            }
        }
    }
}
