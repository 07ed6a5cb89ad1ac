/*
 * Collects one composable renderer per route class, keyed by KClass, and freezes them into a
 * NaviGraph. Each registration function casts the incoming Route back to its reified type,
 * throwing if it does not match. It then renders the content directly, inside a Dialog, or inside
 * a ModalBottomSheet. Registrations must happen before build, which copies the map.
 */
package com.galraria.pelvano.foundation.navigation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

class NaviGraphBuilder {

  /**
   * Registering the same route class twice replaces the earlier renderer, so the last registration
   * wins.
   */
  val mapping: MutableMap<KClass<out Route>, @Composable (Route, Modifier) -> Unit> =
    mutableMapOf()

  inline fun <reified T: Route> composable(
    noinline content: @Composable (T) -> Unit
  ) {
    // The Modifier argument is dropped here, so plain routes never receive the caller's modifier.
    mapping[T::class] = { route, _ ->
      content(
        (route as? T)
          ?: error("Expected route of type ${T::class.simpleName}," +
          " but got ${route::class.simpleName}")
      )
    }
  }

  inline fun <reified T: ModalDialogRoute> dialog(
    noinline onDismissRequest: () -> Unit = {},
    noinline content: @Composable (T, Modifier) -> Unit
  ) {
    mapping[T::class] = { route, modifier ->
      val concreteRoute =
        (route as? T)
          ?: error("Expected route of type ${T::class.simpleName}," +
          " but got ${route::class.simpleName}")

      Dialog(onDismissRequest = onDismissRequest) {
        content(concreteRoute, modifier)
      }
    }
  }

  @OptIn(ExperimentalMaterial3Api::class)
  inline fun <reified T: BottomSheetRoute> bottomSheet(
    noinline onDismissRequest: () -> Unit = {},
    noinline content: @Composable (T, Modifier) -> Unit
  ) {
    // The sheet state and scope are remembered per composition of this route, and the partially
    // expanded state is allowed.
    mapping[T::class] = { route, modifier ->
      val concreteRoute =
        (route as? T)
          ?: error("Expected route of type ${T::class.simpleName}," +
          " but got ${route::class.simpleName}")

      val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
      val scope = rememberCoroutineScope()
      ModalBottomSheet(
        onDismissRequest = {
          if (sheetState.isVisible || sheetState.currentValue != SheetValue.Hidden) {
            // While the sheet is still showing, the hide animation runs first and onDismissRequest
            // fires only after every hidden check passes, so the caller does not remove the route
            // mid-animation.
            scope.launch {
              sheetState.hide()
              // Wait until the sheet is fully hidden before dismissing
              snapshotFlow { Triple(sheetState.currentValue == SheetValue.Hidden,
                sheetState.targetValue == SheetValue.Hidden, !sheetState.isVisible) }
                .first { it.first && it.second && it.third }
              // Short pause before dismissing
              delay(50)
              onDismissRequest()
            }
          } else {
            // The sheet is already hidden, so it is dismissed at once with no wait.
            onDismissRequest()
          }
        },
        sheetState = sheetState,
        containerColor = MaterialTheme.colorScheme.primaryContainer
      ) {
        content(concreteRoute, modifier)
      }
    }
  }

  /**
   * toMap takes a snapshot, so registrations made after build do not reach the returned graph.
   */
  internal fun build() = NaviGraph(mapping.toMap())
}
