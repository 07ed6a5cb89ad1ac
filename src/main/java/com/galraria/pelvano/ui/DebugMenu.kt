/*
 * Builds a debug menu screen from a list of option models: a header with a close button, a
 * scrolling list of rows and a footer showing the build version. DebugMenuItem picks a layout by
 * the model's type and forwards each option's own event stream onto the bus from LocalEventsBus.
 * The close button pops the navigation stack by raising a PopStackEvent on that same bus.
 */
package com.galraria.pelvano.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.clickable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.ui.Component
import com.galraria.pelvano.foundation.components.ui.HashIcon
import com.galraria.pelvano.foundation.components.ui.HashText
import com.galraria.pelvano.foundation.components.ui.LabelSmallText
import com.galraria.pelvano.foundation.components.ui.TitleLargeText
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.events.click
import com.galraria.pelvano.foundation.navigation.PopStackEvent
import com.galraria.pelvano.models.IconLabelNavRow
import com.galraria.pelvano.models.IconLabelToggleRow
import com.galraria.pelvano.shared.BuildInfoProvider
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatform

/**
 * Stacks, top to bottom, the header, a divider, the option list, a second divider and the version
 * footer; the list's 200dp minimum height keeps space for it even when menuOptions is empty.
 */
@Composable
fun DebuggingMenu(
  modifier: Modifier = Modifier,
  menuOptions: List<Component>,
) {
  val eventBus = LocalEventsBus.current
  val coroutineScope = rememberCoroutineScope()

  Column(
    modifier =
      modifier
        .padding(horizontal = 16.dp)
        .background(MaterialTheme.colorScheme.primaryContainer)
        .fillMaxWidth(),
  ) {
    DebugMenuHeader(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp))
    Spacer(modifier = Modifier.height(4.dp))
    HorizontalDivider(
      modifier = Modifier.padding(vertical = 8.dp),
    )
    LazyColumn(
      modifier = Modifier.defaultMinSize(minHeight = 200.dp),
    ) {
      items(menuOptions) { option ->
        DebugMenuItem(option = option)
      }
    }
    HorizontalDivider()
    Spacer(modifier = Modifier.height(16.dp))
    Row(
      modifier = Modifier.fillMaxWidth(),
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.Center,
    ) {
      Icon(
        imageVector = Icons.Outlined.Info,
        contentDescription = "",
        modifier = Modifier.size(16.dp),
      )
      Spacer(modifier = Modifier.width(8.dp))
      // The provider is fetched from Koin on each recomposition of this row, so a
      // BuildInfoProvider must be registered before the menu is shown or the lookup throws; with
      // versionName "1.2" and versionCode 12 the footer reads "v1.2 (12)".
      val buildInfoProvider: BuildInfoProvider = KoinPlatform.getKoin().get()
      LabelSmallText(
        text = "v${buildInfoProvider.versionName} (${buildInfoProvider.versionCode})",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
      )
    }
  }
}

/**
 * Lays out the title on the left and the close button on the right.
 */
@Composable
fun DebugMenuHeader(modifier: Modifier = Modifier) {
  val eventBus = LocalEventsBus.current
  val coroutineScope = rememberCoroutineScope()
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start,
  ) {
    TitleLargeText(
      text = "PelvaNo",
      modifier = Modifier.padding(top = 8.dp),
    )
    // The weighted spacer takes all width left over after the title and button, which pushes the
    // button to the row's end.
    Spacer(modifier = Modifier.weight(1f))
    IconButton(
      onClick = {
        coroutineScope.launch {
          onDebugMenuClicked(eventBus)
        }
      },
    ) {
      DebugMenuIcon()
    }
  }
}

/**
 * One row of the menu. A navigation row is tapped as a whole, a toggle row switches; whatever the
 * row's mapper makes of that goes onto the bus.
 */
@Composable
fun DebugMenuItem(option: Component) {
  val eventBus = LocalEventsBus.current
  val coroutineScope = rememberCoroutineScope()
  // Keyed on option, so a new option instance restarts the collection; because LazyColumn disposes
  // rows scrolled out of view, nothing collects a row's events while it is not composed.
  LaunchedEffect(option) { option.events.collect { eventBus.raiseEvent(it) } }
  val rowModifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
  // Navigation rows are matched before toggle rows, and any other Component falls through to the
  // generic renderer with no custom row layout.
  when (option) {
    is IconLabelNavRow -> Row(
      modifier = Modifier.clickable { coroutineScope.launch { option.click() } }.then(rowModifier),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      DebugMenuRowLabel(option.icon, option.label)
      Icon(imageVector = Icons.AutoMirrored.Rounded.ArrowForwardIos, contentDescription = null, modifier = Modifier.size(16.dp))
    }
    is IconLabelToggleRow -> Row(modifier = rowModifier, verticalAlignment = Alignment.CenterVertically) {
      DebugMenuRowLabel(option.icon, option.label)
      // The switch shows only what the option's state flow holds; toggling calls setToggle and the
      // switch moves once that flow emits the new value.
      val toggle by option.toggle.collectAsState()
      Switch(checked = toggle, onCheckedChange = { coroutineScope.launch { option.setToggle(it) } })
    }
    else -> Component(component = option)
  }
}

/**
 * Declared on RowScope so the label can take weight(1f), filling the space between the 24dp icon
 * and the trailing arrow or switch.
 */
@Composable
private fun RowScope.DebugMenuRowLabel(icon: com.galraria.pelvano.foundation.components.Icon, label: com.galraria.pelvano.foundation.components.Text) {
  HashIcon(icon = icon, modifier = Modifier.size(24.dp))
  Spacer(modifier = Modifier.width(16.dp))
  HashText(modifier = Modifier.weight(1f), text = label)
}

/**
 * The header's close icon.
 */
@Composable
fun DebugMenuIcon() {
  Icon(imageVector = Icons.Outlined.Close, contentDescription = "Close")
}

/**
 * The header's icon closes the menu.
 */
suspend fun onDebugMenuClicked(eventBus: EventBus) {
  // Each tap raises a fresh PopStackEvent instance.
  eventBus.raiseEvent(PopStackEvent())
}
