/*
 * Provides an internal composable that takes a Modifier and a MediaField for media input.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.components.media.MediaField

@Composable
internal fun HashMediaField(
    modifier: Modifier = Modifier,
    mediaInputField: MediaField,
) {

}
