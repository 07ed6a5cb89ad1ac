/*
 * Declares four parameterless Compose previews, each annotated with ThemePreviews and passing a
 * content lambda to WatchGuardPreview; they share no state.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable

@ThemePreviews
@Composable
fun IssueReportFailedDialogPreview() {
    WatchGuardPreview {
    }
}

@ThemePreviews
@Composable
fun IssueReportFailedDialogDefaultPreview() {
    WatchGuardPreview {
    }
}

@ThemePreviews
@Composable
fun IssueReportSuccessDialogPreview() {
    WatchGuardPreview {
    }
}

@ThemePreviews
@Composable
fun IssueReportSuccessDialogWithoutLinkPreview() {
    WatchGuardPreview {
    }
}
