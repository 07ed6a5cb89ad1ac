/*
 * Small stateless Compose building blocks for collapsible sections and monospace key/value rows.
 * No expanded state is held here: callers pass isExpanded and flip it themselves in onHeadClicked.
 * The arrow and plus/minus icons take that same flag, so a head can show the state it toggles.
 */
package com.galraria.pelvano.features

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Add
import androidx.compose.material.icons.rounded.ExpandLess
import androidx.compose.material.icons.rounded.ExpandMore
import androidx.compose.material.icons.rounded.Minimize
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.ui.theme.grey50

/**
 * Shows ExpandLess while expanded and ExpandMore while collapsed; the tint defaults to the
 * surrounding content color.
 */
@Composable
fun ExpandArrow(
	modifier: Modifier = Modifier,
	isExpanded: Boolean,
	color: Color = LocalContentColor.current
) {
	Icon(
		modifier = modifier,
		tint = color,
		imageVector = if (isExpanded) Icons.Rounded.ExpandLess else Icons.Rounded.ExpandMore,
		contentDescription = "Expand/Collapse"
	)
}

/**
 * Same toggle idea using Minimize and Add icons, but the tint is fixed to grey50 and callers
 * cannot change it.
 */
@Composable
fun ExpandAddSubtract(
	modifier: Modifier = Modifier,
	isExpanded: Boolean = false
) {
	Icon(
		modifier = modifier,
		tint = grey50,
		imageVector = if (isExpanded) Icons.Rounded.Minimize else Icons.Rounded.Add,
		contentDescription = "Expand/Collapse"
	)
}

@Composable
fun Expandable(
	modifier: Modifier = Modifier,
	isExpanded: Boolean = false,
	onHeadClicked: () -> Unit = {},
	head: @Composable ColumnScope.() -> Unit,
	content: @Composable ColumnScope.() -> Unit,
) {
	// The clickable modifier covers the whole Column, so taps on the revealed content also call
	// onHeadClicked, not only taps on the head.
	Column(modifier = modifier.clickable { onHeadClicked() }) {
		head()
		// Content is shown below the head only while expanded
		AnimatedVisibility(
			visible = isExpanded,
		) { content() }
	}
}

@Composable
fun DebugKeyValueItem(
	modifier: Modifier = Modifier,
	key: String,
	value: String,
	keyWeight: Float = 0.3f,
	valueWeight: Float = 0.7f,
) {
	// Top alignment keeps the key level with the first line of a value that wraps.
	Row(
		modifier = modifier,
		verticalAlignment = Alignment.Top
	) {
		// The weights share the width left after the 4dp spacer. With the defaults 0.3 and 0.7,
		// the key gets 30% and the value 70%. Weights are relative, so 1 and 2 would give a third
		// and two thirds.
		Text(
			modifier = Modifier.weight(keyWeight),
			text = "$key: ",
			style = MaterialTheme.typography.bodyMedium.copy(
				color = MaterialTheme.colorScheme.onPrimaryContainer,
				fontFamily = FontFamily.Monospace
			)
		)
		Spacer(modifier = Modifier.width(4.dp))
		Text(
			modifier = Modifier.weight(valueWeight),
			text = value,
			style = MaterialTheme.typography.bodyMedium.copy(
				color = MaterialTheme.colorScheme.onPrimaryContainer,
				fontFamily = FontFamily.Monospace
			)
		)
	}
}
