/*
 * Draws a Material 3 top app bar with a title, caller-supplied trailing actions and a back arrow.
 * Tapping the arrow launches a coroutine that raises a PopStackEvent on the event bus taken from
 * LocalEventsBus.
 */
package com.galraria.pelvano.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import com.galraria.pelvano.foundation.ButtonStyle
import com.galraria.pelvano.foundation.components.IconButton
import com.galraria.pelvano.foundation.components.asIcon
import com.galraria.pelvano.foundation.components.ui.HashButton
import com.galraria.pelvano.foundation.components.ui.TitleMediumText
import com.galraria.pelvano.foundation.navigation.PopStackEvent
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * By default the coroutine scope is remembered by this composable, so a launched raise is tied to
 * the bar's place in composition unless the caller passes a longer-lived scope.
 */
@Composable
fun PelvaNoTopAppBar(
    title: String,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    actions: @Composable RowScope.() -> Unit = {}
) {
    // Read here during composition, because a composition local cannot be read inside the onClick
    // lambda.
    val eventsBus = LocalEventsBus.current
    TopAppBar(
        title = { TitleMediumText(text = title) },
        navigationIcon = {
            // Back button pops the navigation stack through the event bus
            HashButton(
                button = IconButton(
                    style = ButtonStyle.Tertiary,
                    icon = Icons.AutoMirrored.Outlined.ArrowBack.asIcon()
                ),
                onClick = {
                    coroutineScope.launch {
                        // Each tap launches its own coroutine and raises a new event.
                        eventsBus.raiseEvent(PopStackEvent())
                    }
                }
            )
        },
        actions = actions
    )
}
