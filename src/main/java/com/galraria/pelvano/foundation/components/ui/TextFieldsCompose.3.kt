package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import com.galraria.pelvano.foundation.components.text.AmountField
import com.galraria.pelvano.foundation.components.text.CnicField
import com.galraria.pelvano.foundation.components.text.DateField
import com.galraria.pelvano.foundation.components.text.TextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Text input bound to the value of [field], with optional label, placeholder
 * and components around the input.
 */
@Composable
fun HashTextInputField(
    modifier: Modifier,
    field: TextField,
    coroutineScope: CoroutineScope =
        rememberCoroutineScope()
) {
    // Collecting the flow recomposes the field whenever field.value emits.
    val valueState = field.value.collectAsState()

    HashTextBaseField(
        modifier = modifier,
        value = hashTextInputFieldValue(valueState = valueState),
        onValueChange = { newValue ->
            hashTextInputFieldChange(
                coroutineScope = coroutineScope,
                field = field,
                newValue = newValue
            )
        },
        label = if (field.label.isNotBlank()) {
            { Text(text = field.label) }
        } else {
            // A blank label passes no label slot at all, while the placeholder slot is always
            // passed and stays empty when placeHolder is empty.
            null
        },
        placeholder = {
            if (field.placeHolder.isNotEmpty()) {
                Text(text = field.placeHolder)
            }
        },
        readOnly = field.readOnly,
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Sentences,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next
        ),
        singleLine = field.singleLine,
        start = field.start?.let { startField ->
            { Component(component = startField) }
        },
        end = field.end?.let { endField ->
            { Component(component = endField) }
        },
        top = field.top?.let { topField ->
            { Component(component = topField) }
        },
        bottom = field.bottom?.let { bottomField ->
            { Component(component = bottomField) }
        }
    )
}

@Suppress("UNUSED_PARAMETER")
private fun hashTextBaseFieldNoop(newValue: String) = Unit

private fun hashAmountFieldValue(
    valueState: State<String>
): String = valueState.value

@Suppress("UnusedPrivateMember")
private fun hashAmountFieldChange(
    coroutineScope: CoroutineScope,
    valueState: State<String>,
    field: AmountField,
    newValue: String
) {
    // Keeps only digits and dots, so "1a2.5" becomes "12.5"; a minus sign or comma is dropped too.
    val numericValue = newValue.filter { it.isDigit() || it == '.' }
    val dotCount = numericValue.count { it == '.' }
    // More than one dot rejects the whole edit and keeps the current value, so "1.2.3" leaves the
    // field as it was.
    val finalValue = if (dotCount <= 1) {
        numericValue
    } else {
        hashAmountFieldValue(valueState = valueState)
    }

    // The input shows field.value, so the edit appears only once this update has been applied.
    coroutineScope.launch {
        hashAmountFieldUpdate(
            field = field,
            value = finalValue
        )
    }
}

private fun hashCnicFieldValue(
    valueState: State<String>
): String = valueState.value

private fun hashCnicFieldChange(
    coroutineScope: CoroutineScope,
    field: CnicField,
    newValue: String
) {
    val digitsOnly = newValue.filter { it.isDigit() }
    // Groups up to 13 digits as 5-7-1 and drops any further digits: "1234567890123" gives
    // "12345-6789012-3" and "123456" gives "12345-6".
    val formattedNumber = when {
        digitsOnly.length <= 5 -> digitsOnly
        digitsOnly.length <= 12 -> "${digitsOnly.substring(0, 5)}-${digitsOnly.substring(5)}"
        else -> "${digitsOnly.substring(0, 5)}-${digitsOnly.substring(5, 12)}-${
            digitsOnly.substring(
                12,
                minOf(13, digitsOnly.length)
            )
        }"
    }

    coroutineScope.launch {
        hashCnicFieldUpdate(field = field, formattedNumber = formattedNumber)
    }
}

private fun hashDateFieldValue(
    valueState: State<String>
): String = valueState.value

private fun hashDateFieldChange(
    field: DateField,
    coroutineScope: CoroutineScope,
    newValue: String
) {
    val digitsOnly = newValue.filter { it.isDigit() }
    // Auto-format as user types
    val formattedNumber = if (field.format == "ddMMyyyy") {
        // Groups up to 8 digits as 2/2/4 and drops any further digits: "123" gives "12/3" and
        // "12345678" gives "12/34/5678".
        when {
            digitsOnly.length <= 2 -> digitsOnly
            digitsOnly.length <= 4 -> "${digitsOnly.substring(0, 2)}/${digitsOnly.substring(2)}"
            else -> "${digitsOnly.substring(
                0,
                2
            )}/${digitsOnly.substring(2, 4)}/${digitsOnly.substring(4, minOf(8, digitsOnly.length))}"
        }
    } else {
        // Any other format stores the digits with no separators.
        digitsOnly
    }

    coroutineScope.launch {
        hashDateFieldUpdate(field = field, dateString = formattedNumber)
    }
}
