/*
 * Turns framework models into composables. Component reads a component's presence, stops unless it
 * is Visible, and then dispatches on the runtime type. PageCompose does the same for pages and
 * hands each page the arguments it expects. Any type without a branch falls back to
 * MissingComponent. That prints the class name and id in the error color, so a missing mapping
 * shows up on screen instead of failing.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider as MaterialHorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider as MaterialVerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.networktrace.HttpTraceShort
import com.galraria.pelvano.features.networktrace.ui.HashHttpTraceShort
import com.galraria.pelvano.foundation.components.Button
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.ComponentWrapper
import com.galraria.pelvano.foundation.components.Container
import com.galraria.pelvano.foundation.components.InputField
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.components.Text
import com.galraria.pelvano.foundation.components.groups.ColumnGroup
import com.galraria.pelvano.foundation.components.groups.RowGroup
import com.galraria.pelvano.foundation.pages.Page
import com.galraria.pelvano.foundation.pages.PageArgs
import com.galraria.pelvano.foundation.pages.form.Form
import com.galraria.pelvano.foundation.pages.form.FormArgs
import com.galraria.pelvano.foundation.pages.list.Collection
import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.stepper.StepperPage
import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs
import com.galraria.pelvano.foundation.pages.tabs.TabsPager
import com.galraria.pelvano.foundation.pages.ui.CollectionCompose
import com.galraria.pelvano.foundation.pages.ui.FormCompose
import com.galraria.pelvano.foundation.pages.ui.StepperCompose
import com.galraria.pelvano.foundation.pages.ui.TabsPagerCompose
import com.galraria.pelvano.models.HorizontalDivider
import com.galraria.pelvano.models.Space
import com.galraria.pelvano.models.VerticalDivider

/**
 * Draws a component by its type. Only a Visible component is drawn; a type with no composable
 * here shows as [MissingComponent].
 */
@Composable
fun Component(
    modifier: Modifier = Modifier,
    component: Component
) {
    // Presence is collected as Compose state, so changing it recomposes this call and shows or
    // hides the component. A non-Visible component emits nothing, so it takes no space in its
    // parent.
    val presence by component.presence.collectAsState()
    if (presence != Presence.Visible) return

    // Branches are tested in order and the first match wins, so a type that fits two branches is
    // drawn by the earlier one. For Space and the dividers, the model's numbers become dp. For
    // example, a Space with width 0 and height 8 becomes an 8dp-tall spacer.
    when (component) {
        is Text -> HashText(modifier = modifier, text = component)
        is Button -> HashButton(modifier = modifier, button = component)
        is InputField<*> -> HashField(modifier = modifier, field = component)
        is ColumnGroup -> HashColumnGroup(modifier = modifier, group = component)
        is RowGroup -> HashRowGroup(modifier = modifier, group = component)
        is Container -> Container(modifier = modifier, container = component)
        is ComponentWrapper -> LabeledContainer(modifier = modifier, labeledContainer = component)
        is Space -> Spacer(modifier = modifier.size(component.width.dp, component.height.dp))
        is HorizontalDivider -> MaterialHorizontalDivider(modifier = modifier, thickness = component.thickness.dp)
        is VerticalDivider -> MaterialVerticalDivider(modifier = modifier, thickness = component.thickness.dp)
        is HttpTraceShort -> HashHttpTraceShort(modifier = modifier, trace = component)
        else -> MissingComponent(modifier = modifier, component = component)
    }
}

/**
 * Stands in for a component that has no composable, naming its type.
 */
@Composable
fun MissingComponent(
    modifier: Modifier = Modifier,
    component: Component
) {
    // The id is quoted, so an empty id shows as ''. simpleName is null for anonymous classes and
    // then prints as "null".
    BodySmallText(
        modifier = modifier,
        text = "Missing component: ${component::class.simpleName} '${component.id}'",
        color = MaterialTheme.colorScheme.error
    )
}

/**
 * Draws a page by its type, handing it [pageArg] when that is the kind of arguments it takes.
 */
@Composable
fun PageCompose(
    modifier: Modifier = Modifier,
    page: Page,
    pageArg: PageArgs? = null
) {
    // Each as? cast yields null when pageArg is absent or is another kind of args, so mismatched
    // arguments are dropped rather than throwing. TabsPager takes no arguments, so pageArg is
    // ignored for it.
    when (page) {
        is Form -> FormCompose(modifier = modifier, form = page, formArgs = pageArg as? FormArgs)
        is Collection -> CollectionCompose(modifier = modifier, collection = page, collectionArgs = pageArg as? CollectionArgs)
        is StepperPage -> StepperCompose(modifier = modifier, stepper = page, stepperPageArgs = pageArg as? StepperPageArgs)
        is TabsPager -> TabsPagerCompose(modifier = modifier, tabsPager = page)
        else -> MissingComponent(modifier = modifier, component = page)
    }
}
