package com.galraria.pelvano.foundation.components.ui

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.galraria.pelvano.foundation.components.text.MsisdnField
import com.galraria.pelvano.foundation.components.text.NameField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * CheckResult is suppressed because the Job returned by launchIn below is not kept. Its scope from
 * rememberCoroutineScope cancels it when this field leaves the composition.
 */
@SuppressLint("CheckResult")
@Composable
fun HashTextBaseField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    readOnly: Boolean = false,
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions? = null,
    top: @Composable (() -> Unit)? = null,
    bottom: @Composable (() -> Unit)? = null,
    start: @Composable (() -> Unit)? = null,
    end: @Composable (() -> Unit)? = null,
    placeholder: @Composable (() -> Unit)? = null,
) {

    Column(modifier = modifier) {
        if (top != null) {
            // The top label gets a small 8sp style in the current content colour at 65% alpha. A
            // style the slot sets itself overrides this.
            ProvideTextStyle(
                TextStyle(
                    fontSize = 8.sp,
                    lineHeight = 9.sp,
                    color = LocalContentColor.current.copy(alpha = 0.65f)
                )
            ) {
                top()
            }
        }

        val focusRequester = remember { FocusRequester() }
        // Request focus whenever a press on the text field is released
        val interactionSource = remember { MutableInteractionSource() }
        // Presses are observed through the same interaction source handed to BasicTextField, so
        // only presses on the text field itself are seen here.
        interactionSource
            .interactions
            .filterIsInstance<PressInteraction.Release>()
            .onEach { focusRequester.requestFocus() }
            .launchIn(rememberCoroutineScope())
        Box {
            // Box stacks its children, so this animated background is drawn under the text field.
            // It is shown only while HashTheme.isActive is true, scaling in and out from 1.1x.
            AnimatedVisibility(
                visible = HashTheme.isActive.value,
                enter = scaleIn(initialScale = 1.1f),
                exit = scaleOut(targetScale = 1.1f),
            ) {
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .background(MaterialTheme.colorScheme.primary, MaterialTheme.shapes.small)
                            .border(
                                1.dp,
                                MaterialTheme.colorScheme.outline.copy(alpha = 0.3f),
                                MaterialTheme.shapes.small
                            ),
                )
            }
            // The gradient repeats one colour so the cursor is solid in the current content
            // colour. A linear gradient needs at least two colours.
            BasicTextField(
                cursorBrush = Brush.linearGradient(
                    listOf(
                        LocalContentColor.current,
                        LocalContentColor.current
                    )
                ),
                modifier =
                    Modifier
                        .padding(horizontal = 2.dp)
                        .fillMaxWidth()
                        .background(Color.Transparent),
                value = value,
                onValueChange = onValueChange,
                readOnly = readOnly,
                interactionSource = interactionSource,
                singleLine = singleLine,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions ?: KeyboardActions.Default,
                decorationBox = { innerTextField ->

                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(top = 8.dp, bottom = 4.dp)
                                .defaultMinSize(
                                    minWidth = TextFieldDefaults.MinWidth,
                                    minHeight = TextFieldDefaults.MinHeight,
                                )
                                .clickable(onClick = { focusRequester.requestFocus() }),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The start slot is pinned to the top of the row. The end slot is centred
                        // vertically.
                        start?.let {
                            Box(
                                modifier = Modifier.align(Alignment.Top).padding(end = 4.dp),
                            ) {
                                it()
                            }
                        }
                        Box(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
                            // The placeholder and the inner text field share one Box, so the
                            // placeholder sits under the cursor. It is drawn only while the value
                            // is empty.
                            if (value.isEmpty() && placeholder != null) placeholder()
                            innerTextField()
                        }
                        end?.let {
                            Box(
                                modifier = Modifier.align(Alignment.CenterVertically).padding(start = 4.dp),
                            ) {
                                it()
                            }
                        }
                    }
                }
            )
        }
        // The bottom label uses 7sp, one step smaller than the top label, with the same 65% alpha.
        if (bottom != null) {
            ProvideTextStyle(
                TextStyle(
                    fontSize = 7.sp,
                    lineHeight = 8.sp,
                    color = LocalContentColor.current.copy(alpha = 0.65f)
                )
            ) {
                bottom()
            }
        }
    }
}

/**
 * This is a single-purpose wrapper for phone numbers. It opens a phone keypad and moves to the
 * next field on the IME action.
 */
@Composable
fun HashMsisdnField(
    modifier: Modifier,
    field: MsisdnField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {

    // Edits are written to field.value in a coroutine, and the shown text is read back from its
    // state. A typed character appears only after field.value emits it.
    HashTextBaseField(
        modifier = modifier,
        value = field.value.collectAsState().value,
        onValueChange = {
            coroutineScope.launch {
                field.value.update(it)
            }
        },
        readOnly = field.readOnly,
        singleLine = field.singleLine,
        top = field.top?.let { { Component(component = it) } },
        end = field.end?.let { { Component(component = it) } },
        start = field.start?.let { { Component(component = it) } },
        bottom = field.bottom?.let { { Component(component = it) } },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Phone,
            imeAction = ImeAction.Next
        ),
        placeholder = {
            if (field.placeHolder.isNotEmpty()) {
                // An empty placeHolder draws nothing, even while the value is empty.
                Text(field.placeHolder)
            }
        }
    )
}


@Composable
fun HashNameField(
    modifier: Modifier,
    field: NameField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()

) {


    // This works like HashMsisdnField but with a text keyboard that capitalises each word.
    HashTextBaseField(
        modifier = modifier,
        value = field.value.collectAsState().value,
        onValueChange = {
            coroutineScope.launch {
                // Same asynchronous write as the msisdn field. The value shown comes only from
                // field.value.
                field.value.update(it)
            }
        },
        readOnly = field.readOnly,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        top = field.top?.let { { Component(component = it) } },
        end = field.end?.let { { Component(component = it) } },
        start = field.start?.let { { Component(component = it) } },
        bottom = field.bottom?.let { { Component(component = it) } },
        singleLine = field.singleLine,
        placeholder = {
            if (field.placeHolder.isNotEmpty()) {
                Text(field.placeHolder)
            }
        }
    )
}
