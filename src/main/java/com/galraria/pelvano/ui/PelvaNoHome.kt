/*
 * Shows a draggable debug button and, while the home route is in composition, turns halt events on
 * the shared events bus into navigation events. PelvaNoHomeRoute subscribes to the bus in a
 * DisposableEffect. It maps each RequestHaltEvent or ResponseHaltEvent to a navigation event for
 * the matching halt route, raises that back on the same bus, and cancels the subscription on
 * dispose. PelvaNoDraggableButton draws the button and keeps its position and parent size in
 * remembered state; the route passes it a click handler that navigates to the debug menu.
 */
package com.galraria.pelvano.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.BugReport
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import com.galraria.pelvano.features.halt.RequestHaltEvent
import com.galraria.pelvano.features.halt.ResponseHaltEvent
import com.galraria.pelvano.foundation.navigation.asNavToEvent
import com.galraria.pelvano.navigation.DebugMenuRoute
import com.galraria.pelvano.navigation.RequestAPIHaltRoute
import com.galraria.pelvano.navigation.ResponseAPIHaltRoute
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

@Composable
fun PelvaNoHomeRoute(
    modifier: Modifier = Modifier
) {

    val localEventBus = LocalEventsBus.current
    // The scope belongs to this composition, so the subscription and the click coroutines launched
    // from it are cancelled when the route leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Keyed on Unit, the effect subscribes once each time the route enters composition, not on
    // every recomposition.
    DisposableEffect(Unit) {
        // Turn halt events into navigation events for as long as this route is shown
        val subscription = coroutineScope.launch {
            localEventBus.events.collect { event ->
                if (event is RequestHaltEvent) {
                    // Raising runs in its own coroutine, so the collector goes on to the next
                    // event without waiting for raiseEvent to finish.
                    coroutineScope.launch {
                        localEventBus.raiseEvent(
                            event = RequestAPIHaltRoute(request = event.request).asNavToEvent()
                        )
                    }
                } else if (event is ResponseHaltEvent) {
                    coroutineScope.launch {
                        localEventBus.raiseEvent(
                            event = ResponseAPIHaltRoute(response = event.response).asNavToEvent()
                        )
                    }
                }
            }
        }

        onDispose {
            // Stops collection on dispose, so halt events no longer cause navigation once the
            // route is gone.
            subscription.cancel()
        }
    }

    // The caller's modifier goes to the full-size outer box, not to the 60 dp button itself.
    PelvaNoDraggableButton(
        modifier = modifier,
        onClick = {
            coroutineScope.launch {
                localEventBus.raiseEvent(
                    event = DebugMenuRoute().asNavToEvent()
                )
            }
        }
    )

}

@Composable
fun PelvaNoDraggableButton(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {

    val buttonSize = 60.dp
    var parentSize by remember { mutableStateOf(Size.Zero) }
    // Offsets are in pixels from the parent's top-left corner and start at 50 by 150; they are
    // only clamped once a drag happens.
    var offsetX by remember { mutableFloatStateOf(50f) }
    var offsetY by remember { mutableFloatStateOf(150f) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .onGloballyPositioned {
                // Kept as state because the drag handler reads parentSize on each move, so it
                // clamps against the latest measured size.
                parentSize = it.size.toSize()
            }
    ) {

        Box(
            modifier = Modifier
                .offset {
                    // The lambda form of offset reads the state during placement, so dragging
                    // moves the button without recomposing it. Because it comes before
                    // pointerInput, the touch area moves with the button.
                    IntOffset(
                        offsetX.roundToInt(),
                        offsetY.roundToInt()
                    )
                }
                .pointerInput(Unit) {
                    // Keyed on Unit, this handler is set up once and reads the current offset and
                    // size state instead of being restarted.
                    detectDragGestures { change, dragAmount ->
                        change.consume()

                        val newX = offsetX + dragAmount.x
                        val newY = offsetY + dragAmount.y

                        // Keep the button inside the parent bounds
                        val maxWidth = parentSize.width - buttonSize.toPx()
                        val maxHeight = parentSize.height - buttonSize.toPx()

                        // Example: a parent 1080 px wide at density 3 gives maxWidth 1080 - 180 =
                        // 900, so a drag to newX 950 stops at 900 and one to -20 stops at 0.
                        offsetX = newX.coerceIn(0f, maxWidth)
                        offsetY = newY.coerceIn(0f, maxHeight)
                    }
                }
                .wrapContentSize()
                .size(buttonSize)
                .background(
                    color = Color(0x80000000),
                    shape = MaterialTheme.shapes.extraSmall
                )
                .clickable(
                    enabled = onClick != null,
                    onClick = { onClick?.invoke() }
                )
        ) {
            Icon(
                imageVector = Icons.Outlined.BugReport,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp),
                tint = Color.White
            )
        }

    }


}
