/*
 * Builds Compose content for network error dialogs: an icon, a title, a message and one or two
 * text buttons inside a rounded surface. NetworkErrorDialogContent holds the whole layout and
 * takes every text and callback as a parameter. The three wrappers below call it with fixed titles
 * and messages and pass only the modifier and callbacks through. Nothing is remembered between
 * recompositions, so which button was pressed reaches the caller only through onRetry or
 * onDismiss.
 */
package com.galraria.pelvano.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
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

/**
 * [NetworkErrorDialogContent]
 * Generic network error dialog. Use for connection issues / API failures.
 */
@Composable
fun NetworkErrorDialogContent(
    modifier: Modifier = Modifier,
    title: String = "Network Error",
    message: String = "Unable to connect to the network. Please check your internet connection and try again.",
    showRetryButton: Boolean = true,
    retryButtonText: String = "Retry",
    dismissButtonText: String = "Dismiss",
    onRetry: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Only the Surface gets the caller's modifier; the inner Column starts from a fresh Modifier,
    // so sizing or padding passed by the caller applies to the outer shape and not to the content.
    Surface(
        modifier = modifier,
        shape = MaterialTheme.shapes.extraLarge,
        color = MaterialTheme.colorScheme.surface
    ) {
        // Content fills the surface's width minus 16dp on each side and has 24dp above and below,
        // with every child centered horizontally.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The content description stays "Network Error" whatever title is passed, so screen
            // readers announce that label for every variant.
            Icon(
                imageVector = Icons.Outlined.ErrorOutline,
                contentDescription = "Network Error",
                modifier = Modifier.size(30.dp)
            )

            // The gaps of 16dp, 8dp and 24dp separate the icon, title, message and buttons in that
            // order.
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = title,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Filling the width lets centered text wrap evenly across the whole column rather than
            // shrinking to its own width.
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium
            )

            Spacer(modifier = Modifier.height(24.dp))

            // When this is false, onRetry is never attached to any button, so a retry callback the
            // caller passes has no effect.
            if (showRetryButton) {
                // Two buttons: Dismiss on left, Retry on right
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.Top
                ){
                    // Both buttons have weight 1f, so they split the row equally after the 12dp
                    // gap; in a 300dp row each button is 144dp wide.
                    TextButton(
                        onClick = onDismiss,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = dismissButtonText)
                    }

                    TextButton(
                        onClick = onRetry,
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(text = retryButtonText)
                    }
                }
            } else {
                // Single dismiss button
                TextButton(
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // In the single-button case the dismiss button fills the full width, so its
                    // centered label sits in the middle of the dialog.
                    Text(text = dismissButtonText)
                }
            }
        }
    }
}

/**
 * [NetworkTimeoutDialogContent]
 * Dialog for network timeout errors.
 */
@Composable
fun NetworkTimeoutDialogContent(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Only the title and message change here; the retry button stays visible and the labels keep
    // their defaults, "Retry" and "Dismiss".
    NetworkErrorDialogContent(
        modifier = modifier,
        title = "Connection Timeout",
        message = "The request timed out. Please check your network connection and try again.",
        onRetry = onRetry,
        onDismiss = onDismiss
    )
}

/**
 * [ServerUnreachableDialogContent]
 * Dialog for server unreachable errors.
 */
@Composable
fun ServerUnreachableDialogContent(
    modifier: Modifier = Modifier,
    onRetry: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Built the same way as the timeout variant, so both buttons show and only the title and
    // message text differ.
    NetworkErrorDialogContent(
        modifier = modifier,
        title = "Server Unreachable",
        message = "Unable to reach the server. Please try again later or contact support if the problem persists.",
        onRetry = onRetry,
        onDismiss = onDismiss
    )
}

/**
 * [NoInternetDialogContent]
 * Dialog for no internet connection.
 */
@Composable
fun NoInternetDialogContent(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {}
) {
    // The retry button is hidden and the dismiss label becomes "OK", so this variant takes no
    // retry callback and leaves onRetry at its empty default.
    NetworkErrorDialogContent(
        modifier = modifier,
        title = "No Internet Connection",
        message = "Please check your internet connection and try again when you're back online.",
        showRetryButton = false,
        dismissButtonText = "OK",
        onDismiss = onDismiss
    )
}
