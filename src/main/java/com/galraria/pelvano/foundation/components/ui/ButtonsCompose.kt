/*
 * Renders the foundation Button models as Material 3 buttons in Compose. HashButton picks a
 * renderer by the model's runtime type. Each renderer collects the model's enabled and presence
 * flows as state, so changes recompose it, and it draws nothing when presence is Forgotten or
 * Hidden. The style picks a filled, outlined or text Material button, all with 4dp corners. A
 * click launches the model's suspending click in a coroutine scope, then calls the optional
 * onClick. The icon renderers switch the tint from onPrimary to onSurface for the outlined and
 * text styles.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galraria.pelvano.foundation.ButtonStyle
import com.galraria.pelvano.foundation.ContentAlignment
import com.galraria.pelvano.foundation.components.Button
import com.galraria.pelvano.foundation.components.IconButton
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.components.TextButton
import com.galraria.pelvano.foundation.components.TextIconButton
import com.galraria.pelvano.foundation.events.click

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HashButton(modifier: Modifier = Modifier, button: Button, onClick: (() -> Unit)? = null){
    // Dispatch is by runtime type, so a subclass of a known type uses that type's renderer. Any
    // other Button falls back to a text button labeled Unknown Button that keeps the id and style.
    // It copies enabled and presence from .value once, when this composes, so later changes to the
    // original flows are not followed here.
    return when(button){
        is TextButton -> HashTextButton(modifier, button, onClick)
        is IconButton -> HashIconButton(modifier, button, onClick)
        is TextIconButton -> HashTextIconButton(modifier, button, onClick)
        else -> HashTextButton(modifier, TextButton(text = "Unknown Button", id = button.id, enabled = button.enabled.value, presence = button.presence.value, style = button.buttonStyle), onClick)
    }
}

/**
 * Renders a TextButton with its text as content. The default scope comes from
 * rememberCoroutineScope, so click work launched in it is cancelled when this button leaves the
 * composition; callers can pass their own scope to let clicks outlive it.
 */
@Composable
fun HashTextButton(modifier: Modifier = Modifier, button: TextButton, onClick: (() -> Unit)? = null, coroutineScope: CoroutineScope = rememberCoroutineScope()) {
    // collectAsState subscribes to the model's flows, so changing enabled or presence recomposes
    // this button without the caller passing new parameters.
    val enabled by button.enabled.collectAsState()
    val presence by button.presence.collectAsState()

    // Returning here emits nothing, so a Forgotten button takes no space in the layout.
    if (presence == Presence.Forgotten) return

    // Wraps content in the Material button for the model's style. The three branches differ only
    // in component and default colors; modifier, enabled state, shape and click handling are the
    // same.
    @Composable
    fun buttonComposable(content: @Composable () -> Unit) {
        when (button.buttonStyle) {
            ButtonStyle.Primary -> {
                // launch returns at once, so onClick is invoked without waiting for button.click
                // to finish and may run before it does.
                androidx.compose.material3.Button(
                    onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.invoke()
                    },
                    modifier = modifier,
                    enabled = enabled,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors()
                ) {
                    content()
                }
            }
            ButtonStyle.Secondary -> {
                androidx.compose.material3.OutlinedButton(
                    onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.invoke()
                    },
                    modifier = modifier,
                    enabled = enabled,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.outlinedButtonColors()
                ) {
                    content()
                }
            }
            ButtonStyle.Tertiary -> {
                androidx.compose.material3.TextButton(
                    onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.invoke()
                    },
                    modifier = modifier,
                    enabled = enabled,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.textButtonColors()
                ) {
                    content()
                }
            }
        }
    }

    // Hidden also emits nothing: the local function above is only declared, and is first called
    // below.
    if (presence == Presence.Hidden) return

    buttonComposable {
        HashText(text = button.text)
    }
}

/**
 * Renders an IconButton like HashTextButton, but with the model's icon as the only content, tinted
 * to contrast with the chosen button style.
 */
@Composable
fun HashIconButton(modifier: Modifier = Modifier, button: IconButton, onClick: (() -> Unit)? = null, coroutineScope: CoroutineScope = rememberCoroutineScope()){
    val enabled by button.enabled.collectAsState()
    val presence by button.presence.collectAsState()
    // onPrimary suits the filled Primary container. It is a var so the outlined and text branches
    // can overwrite it before the content draws.
    var tintColor = MaterialTheme.colorScheme.onPrimary

    if(presence == Presence.Forgotten) return
    @Composable
    fun buttonComposable(content: @Composable () -> Unit){
        when(button.buttonStyle){
            ButtonStyle.Primary -> {
                androidx.compose.material3.Button( onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.let { it() }
                    },
                    modifier = modifier, enabled = enabled, shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors()
                ) {
                    content()
                }
            }
            ButtonStyle.Secondary -> {
                // This must precede the OutlinedButton call, because that call runs the content
                // lambda, which reads tintColor as it runs. Assigning afterwards would leave the
                // icon onPrimary, which is meant for a filled container.
                tintColor = MaterialTheme.colorScheme.onSurface
                androidx.compose.material3.OutlinedButton( onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.let { it() }
                    },
                    modifier = modifier, enabled = enabled, shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.outlinedButtonColors()
                ) {
                    content()
                }
            }
            ButtonStyle.Tertiary -> {
                // Same ordering as the Secondary branch: the tint has to change before TextButton
                // composes its content.
                tintColor = MaterialTheme.colorScheme.onSurface
                androidx.compose.material3.TextButton( onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.let { it() }
                    },
                    modifier = modifier, enabled = enabled, shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.textButtonColors()
                ) {
                    content()
                }
            }
        }
    }

    // As in HashTextButton, Hidden returns before the local function is ever called, so nothing is
    // drawn.
    if(presence == Presence.Hidden) return
    buttonComposable(){
        HashIcon(button.icon, tint = tintColor)
    }
}

/**
 * Renders a TextIconButton with its icon and text in a row placed by contentAlignment. Tint, state
 * and click handling work as in HashIconButton.
 */
@Composable
fun HashTextIconButton(modifier: Modifier = Modifier, button: TextIconButton, onClick: (() -> Unit)? = null, coroutineScope: CoroutineScope = rememberCoroutineScope()){
    val enabled by button.enabled.collectAsState()
    val presence by button.presence.collectAsState()
    var tintColor = MaterialTheme.colorScheme.onPrimary

    if(presence == Presence.Forgotten) return
    @Composable
    fun buttonComposable(content: @Composable () -> Unit){
        when(button.buttonStyle){
            ButtonStyle.Primary -> {
                androidx.compose.material3.Button( onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.let { it() }
                    },
                    modifier = modifier,
                    enabled = enabled,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.buttonColors()
                ) {
                    content()
                }
            }
            ButtonStyle.Secondary -> {
                // As in HashIconButton, this assignment comes before the button call so the icon
                // in the content row picks up onSurface.
                tintColor = MaterialTheme.colorScheme.onSurface
                androidx.compose.material3.OutlinedButton( onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.let { it() }
                    },
                    modifier = modifier,
                    enabled = enabled,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.outlinedButtonColors()
                ) {
                    content()
                }
            }
            ButtonStyle.Tertiary -> {
                tintColor = MaterialTheme.colorScheme.onSurface
                androidx.compose.material3.TextButton( onClick = {
                        coroutineScope.launch { button.click() }
                        onClick?.let { it() }
                    },
                    modifier = modifier,
                    enabled = enabled,
                    shape = RoundedCornerShape(4.dp),
                    colors = ButtonDefaults.textButtonColors()
                ) {
                    content()
                }
            }
        }
    }

    if(presence == Presence.Hidden) return
    buttonComposable(){
        // Start gives icon, 8dp gap, text on the left. End swaps the order to text, gap, icon on
        // the right. SpaceBetween puts the text at the left edge and the icon at the right.
        when(button.contentAlignment){
            // fillMaxWidth stretches the row across the button's content area so Arrangement.Start
            // can hold the pair at the left edge. Without it the row would wrap its children and
            // the Material button would center them.
            ContentAlignment.Start -> Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                HashIcon(button.icon, tint = tintColor)
                Spacer(modifier = Modifier.width(8.dp))
                HashText(text = button.text)
            }
            // This row wraps its children and the Material button's content row centers it. The
            // Center arrangement only matters if the row is given extra width.
            ContentAlignment.Center -> Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                HashIcon(button.icon, tint = tintColor)
                Spacer(modifier = Modifier.width(8.dp))
                HashText(text = button.text)
            }
            ContentAlignment.End -> Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                HashText(text = button.text)
                Spacer(modifier = Modifier.width(8.dp))
                HashIcon(button.icon, tint = tintColor)
            }
            // No Spacer here: the gap is whatever width remains after the text and icon, so when
            // they nearly fill the button they can end up touching.
            ContentAlignment.SpaceBetween -> Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                HashText(text = button.text)
                HashIcon(button.icon, tint = tintColor)
            }
        }
    }
}
