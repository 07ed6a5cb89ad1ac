/*
 * Previews the two steps of the issue-report flow: the title form and the details form. Each is
 * filled with sample text and has empty callbacks.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun ReportIssueTitleFormPreview() {
    WatchGuardPreview {
        ReportIssueTitleForm(
            title = "Test Title",
            onTitleChanged = {},
            onBackClicked = {},
            onNextClicked = {}
        )
    }
}

@Preview
@Composable
fun ReportIssueDetailsFormPreview() {
    WatchGuardPreview {
        // onSubmit is a no-op here, so submitting from the preview sends nothing anywhere.
        ReportIssueDetailsForm(
            details = "Test details",
            onDetailsChanged = {},
            onBackClicked = {},
            onSubmit = {}
        )
    }
}
