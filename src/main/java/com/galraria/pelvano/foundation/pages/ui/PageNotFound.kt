package com.galraria.pelvano.foundation.pages.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.galraria.pelvano.foundation.components.ui.BodyMediumText

/**
 * Shown in place of a page that could not be found; [text] says which.
 */
@Composable
fun PageNotFound(
    modifier: Modifier = Modifier,
    text: String
) {
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        BodyMediumText(text = text, textAlign = TextAlign.Center)
    }
}
