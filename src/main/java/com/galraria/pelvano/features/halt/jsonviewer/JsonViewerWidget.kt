/*
 * Renders a flat list of JSON rows as one lazy column that scrolls horizontally as a whole. Each
 * row shows its left text, an optional arrow and its right text. Tapping the arrow calls the
 * item's toggleExpanded, then rebuilds the shown rows by keeping only the items of mainList whose
 * visible flag is set. That rebuilt list is held in remembered state, which starts as the whole
 * mainList.
 */
package com.galraria.pelvano.features.halt.jsonviewer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun JsonViewerWidget(
    modifier: Modifier = Modifier,
    mainList: List<JsonItem>,
    viewerStyles: JsonViewerStyles = JsonViewerStyles.default
) {
    // One scroll state for the column, so every row shifts sideways together instead of each
    // scrolling alone.
    val horizontalScrollState = rememberScrollState()
    // Keyed on mainList's hash code: a list with a different hash resets the state to the full
    // mainList, without filtering on visible.
    var filteredList by
        remember(mainList.hashCode()) { mutableStateOf(mainList) }

    LazyColumn(
        modifier = modifier
            .horizontalScroll(horizontalScrollState)
            .fillMaxWidth()
    ) {
        // Keys come from item hash codes, so two items with equal hashes would give duplicate
        // keys, which LazyColumn rejects.
        items(filteredList, key = { it.hashCode() }) { item ->
            JsonItemWidget(
                item = item,
                viewerStyles = viewerStyles,
                onToggleExpand = { item ->
                    item.toggleExpanded()
                    // Rebuild the visible rows after expanding or collapsing
                    filteredList = mainList.filter { it.visible }
                }
            )
        }
    }
}

@Composable
private fun JsonItemWidget(
    modifier: Modifier = Modifier,
    item: JsonItem,
    viewerStyles: JsonViewerStyles = JsonViewerStyles.default,
    onToggleExpand: (JsonItem) -> Unit
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(item.textLeft, style = MaterialTheme.typography.bodyMedium.copy(
            color = viewerStyles.highlightSpan.color,
            fontWeight = FontWeight.Medium,
            fontFamily = FontFamily.Monospace
        )
        )
        // Rotation shows state: at 0 degrees the arrow points down for expanded, and at -90
        // degrees it points right for collapsed.
        if (item.showButton) {
            Icon(
                imageVector = Icons.Outlined.KeyboardArrowDown,
                contentDescription = "expand",
                modifier = Modifier
                    .rotate(if (item.expanded) 0f else -90f)
                    .size(32.dp)
                    .padding(4.dp)
                    .clickable { onToggleExpand(item) },
                tint = viewerStyles.highlightSpan.color
            )
        }
        // Monospace keeps the columns aligned, and the stringSpan color sets the right text apart
        // from the highlightSpan-colored left text and arrow.
        Text(
            item.textRight, style = MaterialTheme.typography.bodyMedium.copy(
                color = viewerStyles.stringSpan.color,
                fontWeight = FontWeight.Medium,
                fontFamily = FontFamily.Monospace
            )
        )
    }
}
