/*
 * Declares a preview composable, shown in light and dark theme through ThemePreviews, whose column
 * content is empty.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable

@ThemePreviews
@Composable
fun TextFieldPreviews() = WatchGuardPreviewColumn(true) {}
