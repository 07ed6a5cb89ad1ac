package com.galraria.pelvano.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.ui.components.PelvaNoTopAppBar

/**
 * A full PelvaNo screen: the top bar, and the content below it.
 */
@Composable
fun PelvaNoCompose(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    Scaffold(modifier = modifier, topBar = topBar) { padding ->
        Box(modifier = Modifier.padding(padding)) { content() }
    }
}

/**
 * A PelvaNo screen whose top bar shows [title] and the back button.
 */
@Composable
fun PelvaNoCompose(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) = PelvaNoCompose(modifier = modifier, topBar = { PelvaNoTopAppBar(title = title) }, content = content)
