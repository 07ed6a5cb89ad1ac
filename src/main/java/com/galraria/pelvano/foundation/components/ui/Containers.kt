/*
 * Composables that draw the component model. Container, the labeled wrapper and the column and row
 * groups read state from their models and pass each child to Component, which draws whatever
 * component it is given. Enabled state and child lists are collected as Compose state, so a change
 * in the model recomposes the view. A group's spacing is itself a component placed between
 * children. Three Card wrappers give themed backgrounds to free content.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.galraria.pelvano.foundation.components.ComponentWrapper
import com.galraria.pelvano.foundation.components.Container
import com.galraria.pelvano.foundation.components.groups.ColumnGroup
import com.galraria.pelvano.foundation.components.groups.RowGroup
import com.galraria.pelvano.foundation.events.click
import kotlinx.coroutines.launch

/**
 * Draws the body on the container's style; a tap raises Clicked, which the container's onClick
 * may turn into another event.
 */
@Composable
fun Container(
    modifier: Modifier = Modifier,
    container: Container
) {
    // click is a suspend call, so the tap handler launches it in this scope, which is cancelled
    // when the composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // While this is false, clickable ignores taps, and a later change re-enables them without
    // rebuilding the container.
    val enabled by container.enabled.collectAsState()
    // Padding comes after background and clickable, so it lies inside the shaped background and
    // inside the tap area.
    Box(
        modifier = modifier
            .background(container.style.background, container.style.shape)
            .clickable(enabled = enabled) { coroutineScope.launch { container.click() } }
            .padding(container.style.padding)
    ) {
        Component(component = container.body)
    }
}

/**
 * Draws the body with its start and end beside it, its top above and its bottom below.
 */
@Composable
fun LabeledContainer(
    modifier: Modifier = Modifier,
    labeledContainer: ComponentWrapper
) {
    Column(modifier = modifier) {
        labeledContainer.top?.let { Component(component = it) }
        Row(verticalAlignment = Alignment.CenterVertically) {
            labeledContainer.start?.let { Component(component = it) }
            // Weight 1 gives the body the width left over after start and end are measured,
            // keeping end at the far edge.
            Component(modifier = Modifier.weight(1f), component = labeledContainer.body)
            labeledContainer.end?.let { Component(component = it) }
        }
        labeledContainer.bottom?.let { Component(component = it) }
    }
}

/**
 * Children top to bottom, the group's space between each two.
 */
@Composable
fun HashColumnGroup(
    modifier: Modifier = Modifier,
    group: ColumnGroup
) {
    // Re-read on each emission, so adding or removing children redraws the column.
    val children by group.children.collectAsState()
    Column(modifier = modifier) {
        children.forEachIndexed { index, child ->
            if (index > 0) Component(component = group.verticalArrangement)
            Component(component = child)
        }
    }
}

/**
 * Children side by side, the group's space between each two, each with the modifier the group
 * gives it.
 */
@Composable
fun HashRowGroup(
    modifier: Modifier = Modifier,
    group: RowGroup
) {
    // Collected as state, so a changed child list redraws the row.
    val children by group.children.collectAsState()
    Row(
        modifier = modifier,
        horizontalArrangement = group.horizontalArrangementType,
        verticalAlignment = group.verticalAlignment
    ) {
        children.forEachIndexed { index, child ->
            if (index > 0) Component(component = group.horizontalArrangement)
            // The group receives the RowScope, so the modifier it returns for each child may use
            // row-only modifiers.
            Component(modifier = group.arrangeGroupChildren(this, child), component = child)
        }
    }
}

/**
 * Card with the theme's primary container colour and elevated card elevation; the shape defaults
 * to the theme's extra-small shape.
 */
@Composable
fun HashPrimaryContainer(
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.extraSmall,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = CardDefaults.elevatedCardColors().copy(
        containerColor = MaterialTheme.colorScheme.primaryContainer
    )

    Card(
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = CardDefaults.elevatedCardElevation(),
        content = content
    )
}

/**
 * Passes no elevation, so Card's default applies, unlike the primary and tertiary variants.
 */
@Composable
fun HashSecondaryContainer(
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.extraSmall,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = CardDefaults.elevatedCardColors().copy(
        containerColor = MaterialTheme.colorScheme.secondaryContainer
    )

    Card(
        modifier = modifier,
        shape = shape,
        colors = colors,
        content = content
    )
}

@Composable
fun HashTertiaryContainer(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit
) {
    // The shape is fixed here rather than being a parameter as in the other two variants.
    val shape = MaterialTheme.shapes.extraSmall
    val colors = CardDefaults.elevatedCardColors().copy(
        containerColor = MaterialTheme.colorScheme.tertiaryContainer
    )

    Card(
        modifier = modifier,
        shape = shape,
        colors = colors,
        elevation = CardDefaults.elevatedCardElevation(),
        content = content
    )
}
