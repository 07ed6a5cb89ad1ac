/*
 * Declares six parameterless Compose preview functions that share no state, and each one renders
 * PelvaNoTheme around a Column padded by 8.dp. Three carry the project's ThemePreviews annotation
 * and three the tooling Preview annotation, so Android Studio lists all of them in its preview
 * pane.
 */
package com.galraria.pelvano.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.ui.theme.PelvaNoTheme

@ThemePreviews
@Composable
fun PreviewHttpPOSTJsonRequest() {
    // Wrapped in PelvaNoTheme so the preview picks up the app theme.
    PelvaNoTheme {
        Column(Modifier.padding(8.dp)) {
        }
    }
}

/**
 * This one uses a plain Preview instead of ThemePreviews, so it renders with the tooling's default
 * preview settings.
 */
@Preview
@Composable
fun PreviewHttpPOSTFormDataRequest() {
    PelvaNoTheme {
        Column(Modifier.padding(8.dp)) {
        }
    }
}

@ThemePreviews
@Composable
fun PreviewHttpPOSTJsonResponse() {
    PelvaNoTheme {
        Column(modifier = Modifier.padding(8.dp)) {
        }
    }
}

@ThemePreviews
@Composable
fun PreviewHttpRequestBodyEditable() {
    PelvaNoTheme {
        Column(Modifier.padding(8.dp)) {
        }
    }
}

@Preview
@Composable
fun PreviewHttpRequestBodyTooLarge() {
    PelvaNoTheme {
        Column(Modifier.padding(8.dp)) {
        }
    }
}

@Preview
@Composable
fun PreviewHttpRequestBodyMediaContent() {
    PelvaNoTheme {
        Column(Modifier.padding(8.dp)) {
        }
    }
}
