/*
 * Shows route content inside a Material 3 modal bottom sheet and passes dismissal on to the caller
 * only after the sheet has finished hiding. invoke narrows the route and remembers the sheet state
 * and a coroutine scope. On a dismiss request, it either reports the dismissal at once or first
 * animates the sheet out.
 */
package com.galraria.pelvano.navigation

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.galraria.pelvano.foundation.navigation.BottomSheetRoute
import com.galraria.pelvano.foundation.navigation.Route

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

private class PelvaNoBottomSheet(
    private val onDismissRequest: () -> Unit,
    private val content: @Composable (BottomSheetRoute, Modifier) -> Unit,
) : @Composable (Route, Modifier) -> Unit {

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(route: Route, modifier: Modifier) {
        // Only a DebugMenuRoute passes this check, and any other route throws
        // IllegalStateException before the sheet is built.
        val typedRoute: BottomSheetRoute = route as? DebugMenuRoute ?: error(
            "Expected route of type ${DebugMenuRoute::class.simpleName}, " +
                    "but got ${route::class.simpleName}"
        )

        // With skipPartiallyExpanded = false the sheet can also rest half-open, not only fully
        // expanded.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
        val scope = rememberCoroutineScope()

        ModalBottomSheet(
            onDismissRequest = {
                val isHidden = sheetState.currentValue == SheetValue.Hidden

                if (!sheetState.isVisible && isHidden) onDismissRequest()
                else {
                    // hide() suspends, so it runs in the remembered scope, which Compose cancels
                    // when this sheet leaves composition.
                    scope.launch {
                        sheetState.hide()
                        // Wait until the sheet is fully hidden before dismissing
                        snapshotFlow {
                            // first suspends until all three flags are true together, so a hide
                            // that is still animating or has been retargeted keeps the wait going.
                            Triple(
                                sheetState.currentValue == SheetValue.Hidden,
                                sheetState.targetValue == SheetValue.Hidden,
                                !sheetState.isVisible
                            )
                        }.first { (isCurrentHidden, isTargetHidden, isNotVisible) ->
                            isCurrentHidden && isTargetHidden && isNotVisible
                        }

                        delay(50)
                        onDismissRequest()
                    }
                }
            },
            sheetState = sheetState,
            containerColor = MaterialTheme.colorScheme.primaryContainer,
        ) {
            content(typedRoute, modifier)
        }
    }
}
