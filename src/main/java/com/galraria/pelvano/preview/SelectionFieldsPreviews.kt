/*
 * One ThemePreviews-annotated preview that calls WatchGuardPreviewColumn with true and a content
 * lambda.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable

@ThemePreviews
@Composable
fun SelectionFieldPreviews() {
    WatchGuardPreviewColumn(true) {
    }
}
