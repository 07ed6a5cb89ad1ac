package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galraria.pelvano.foundation.components.ComponentWrapper
import com.galraria.pelvano.foundation.components.Container

@Composable
fun Container(
    modifier: Modifier = Modifier,
    container: Container
) {

}

@Composable
fun LabeledContainer(
    modifier: Modifier = Modifier,
    labeledContainer: ComponentWrapper
) {

}

@Composable
fun HashPrimaryContainer(
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.extraSmall,
    content: @Composable ColumnScope.() -> Unit
) {
    // Only the background is replaced. Content and disabled colors keep the elevated-card
    // defaults, not onPrimaryContainer.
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

@Composable
fun HashSecondaryContainer(
    modifier: Modifier = Modifier,
    shape: CornerBasedShape = MaterialTheme.shapes.extraSmall,
    content: @Composable ColumnScope.() -> Unit
) {
    val colors = CardDefaults.elevatedCardColors().copy(
        containerColor = MaterialTheme.colorScheme.secondaryContainer
    )

    // No elevation is passed here, so Card's default applies, unlike the primary and tertiary
    // containers.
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
    // The shape is fixed to extraSmall and is not a parameter, so callers cannot override it.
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
