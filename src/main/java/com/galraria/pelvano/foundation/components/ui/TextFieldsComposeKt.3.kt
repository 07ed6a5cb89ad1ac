package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.galraria.pelvano.foundation.components.text.DateField
import com.galraria.pelvano.foundation.components.text.EmailField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Passing a null coroutineScope drops every edit, so the field keeps showing field.value
 * unchanged. The text changes only after emitValue runs and the StateFlow emits, so the shown text
 * always follows field.value rather than the raw keystroke.
 */
@Composable
fun HashDateField(
    modifier: Modifier,
    field: DateField,
    coroutineScope: CoroutineScope? = rememberCoroutineScope()
) {
    // Null top, bottom, start or end parts are passed as null slots rather than empty lambdas. The
    // placeholder lambda is always passed; an empty placeholder string renders nothing inside it.
    HashTextBaseField(
        modifier = modifier,
        value = field.value.collectAsState().value,
        onValueChange = { newValue ->
            coroutineScope?.launch { field.emitValue(newValue) }
        },
        readOnly = field.readOnly,
        topComponent = field.top?.let { { Component(component = it) } },
        bottomComponent = field.bottom?.let { { Component(component = it) } },
        startComponent = field.start?.let { { Component(component = it) } },
        endComponent = field.end?.let { { Component(component = it) } },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        singleLine = field.singleLine,
        placeHolder = { if (field.placeHolder.isNotEmpty()) Text(field.placeHolder) },
    )
}

/**
 * Wired the same way as HashDateField; only the keyboard type differs.
 */
@Composable
fun HashEmailField(
    modifier: Modifier,
    field: EmailField,
    coroutineScope: CoroutineScope? = rememberCoroutineScope()
) {
    HashTextBaseField(
        modifier = modifier,
        value = field.value.collectAsState().value,
        onValueChange = { newValue ->
            coroutineScope?.launch { field.emitValue(newValue) }
        },
        readOnly = field.readOnly,
        topComponent = field.top?.let { { Component(component = it) } },
        bottomComponent = field.bottom?.let { { Component(component = it) } },
        startComponent = field.start?.let { { Component(component = it) } },
        endComponent = field.end?.let { { Component(component = it) } },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        singleLine = field.singleLine,
        placeHolder = { if (field.placeHolder.isNotEmpty()) Text(field.placeHolder) },
    )
}
