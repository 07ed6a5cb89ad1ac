package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.foundation.components.text.PinField
import kotlinx.coroutines.CoroutineScope

// Lays out one bordered box per digit of the PIN; each box shows the digit at its position, masked.
@Composable
fun HashPinField(modifier: Modifier, field: PinField, coroutineScope: CoroutineScope? = rememberCoroutineScope()) {
    // Every box recomposes whenever field.value emits.
    val valueState = field.value.collectAsState()
    val focusManager = LocalFocusManager.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // remember calls inside this loop are matched by position, so if field.length changes,
        // focus state is added or dropped at the end rather than following a digit.
        for (index in 0 until field.length) {
            val focusRequester = remember { FocusRequester() }
            val isFocused = remember { mutableStateOf(false) }

            // The focused box is highlighted through isFocused, which onFocusChanged keeps up to
            // date.
            val borderColor = if (isFocused.value) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.outline
            }

            val backgroundColor = MaterialTheme.colorScheme.surface

            Box(
                modifier = Modifier
                    .size(56.dp)
                    .border(
                        width = 2.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                BasicTextField(
                    value = if (index < valueState.value.length) {
                        valueState.value[index].toString()
                    } else {
                        ""
                    },
                    onValueChange = { newChar ->
                        hashPinFieldChanged(index, focusManager, field, coroutineScope, valueState, newChar)
                    },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged { isFocused.value = it.isFocused },
                    textStyle = MaterialTheme.typography.headlineSmall.copy(
                        textAlign = TextAlign.Center,
                        fontWeight = FontWeight.Bold
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.NumberPassword,
                        imeAction = if (index == field.length - 1) ImeAction.Done else ImeAction.Next
                    ),
                    readOnly = field.readOnly,
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation()
                )
            }
        }
    }
}
