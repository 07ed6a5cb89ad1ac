/*
 * Defines a multipreview annotation: any composable tagged with it is rendered twice, once with
 * night mode off and once with it on.
 */
package com.galraria.pelvano.preview

import android.content.res.Configuration
import androidx.compose.ui.tooling.preview.Preview

@Retention(AnnotationRetention.RUNTIME)
@Preview(
    name = "Light theme",
    uiMode = Configuration.UI_MODE_NIGHT_NO,
)
@Preview(
    name = "Dark theme",
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
annotation class ThemePreviews
