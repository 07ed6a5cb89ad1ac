/*
 * Provides a preview composable that fills the preview area with a Material 3 Surface holding no
 * content.
 */
package com.galraria.pelvano.preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewTypography() {
    Surface(
        modifier = Modifier.fillMaxSize(),
    ) {

    }
}
