/*
 * Declares six parameterless Compose previews, each annotated with ThemePreviews and calling
 * WatchGuardPreview with a content lambda; they are independent, so adding or removing one affects
 * no other.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable

@ThemePreviews
@Composable
fun NetworkErrorDialogPreview() {
    WatchGuardPreview { }
}

@ThemePreviews
@Composable
fun NetworkErrorDialogCustomMessagePreview() {
    WatchGuardPreview { }
}

@ThemePreviews
@Composable
fun NetworkTimeoutDialogPreview() {
    WatchGuardPreview { }
}

@ThemePreviews
@Composable
fun ServerUnreachableDialogPreview() {
    WatchGuardPreview { }
}

@ThemePreviews
@Composable
fun NoInternetDialogPreview() {
    WatchGuardPreview { }
}

@ThemePreviews
@Composable
fun NetworkErrorDialogWithoutRetryPreview() {
    WatchGuardPreview { }
}
