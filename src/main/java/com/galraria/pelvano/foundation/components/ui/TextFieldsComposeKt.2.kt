package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.galraria.pelvano.foundation.components.text.AmountField
import com.galraria.pelvano.foundation.components.text.CnicField
import kotlinx.coroutines.CoroutineScope

// Amount and CNIC text field composables. The value-change handlers are
// declared elsewhere in this file:
//   private fun onAmountChange(coroutineScope: CoroutineScope, value: String, field: AmountField, newValue: String)
//   private fun onCnicChange(coroutineScope: CoroutineScope, field: CnicField, newValue: String)
// HashTextBaseField is a composable declared elsewhere and is called by name.

@Composable
fun HashAmountField(
    modifier: Modifier,
    field: AmountField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // The field shows what the flow holds, not what was typed, so the text changes only once the
    // change handler updates the flow. The default scope is tied to this composition and is
    // cancelled when it leaves.
    val value by field.value.collectAsState()
    // The handler gets the text as it was at this composition along with the new input, so it can
    // compare the two. A null slot stays null rather than becoming an empty lambda.
    HashTextBaseField(
        modifier = modifier,
        value = value,
        onValueChange = { onAmountChange(coroutineScope, value, field, it) },
        readOnly = field.readOnly,
        singleLine = field.singleLine,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Decimal,
            imeAction = ImeAction.Next
        ),
        top = field.top?.let { item -> { Component(component = item) } },
        start = field.start?.let { item -> { Component(component = item) } },
        end = field.end?.let { item -> { Component(component = item) } },
        bottom = field.bottom?.let { item -> { Component(component = item) } },
        placeHolder = { if (field.placeHolder.isNotEmpty()) Text(text = field.placeHolder) },
    )
}

/**
 * The Number keyboard leaves out the decimal key that the amount field offers.
 */
@Composable
fun HashCnicField(
    modifier: Modifier,
    field: CnicField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    val value by field.value.collectAsState()
    // Unlike the amount handler, the CNIC handler gets only the new input, not the previous text.
    HashTextBaseField(
        modifier = modifier,
        value = value,
        onValueChange = { onCnicChange(coroutineScope, field, it) },
        readOnly = field.readOnly,
        singleLine = field.singleLine,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        top = field.top?.let { item -> { Component(component = item) } },
        start = field.start?.let { item -> { Component(component = item) } },
        end = field.end?.let { item -> { Component(component = item) } },
        bottom = field.bottom?.let { item -> { Component(component = item) } },
        placeHolder = { if (field.placeHolder.isNotEmpty()) Text(text = field.placeHolder) },
    )
}
