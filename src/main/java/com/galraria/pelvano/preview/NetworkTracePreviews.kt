package com.galraria.pelvano.preview

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.ui.theme.PelvaNoTheme

@ThemePreviews
@Composable
fun APISummaryItemPreview() {
    // PelvaNoTheme with 8.dp padding matches the setup of the HTTP component previews.
    PelvaNoTheme {
        Column(Modifier.padding(8.dp)) {
        }
    }
}
