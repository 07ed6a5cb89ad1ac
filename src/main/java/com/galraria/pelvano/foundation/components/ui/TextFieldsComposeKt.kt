package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.foundation.components.text.AmountField
import com.galraria.pelvano.foundation.components.text.CnicField
import com.galraria.pelvano.foundation.components.text.DateField
import com.galraria.pelvano.foundation.components.text.EmailField
import com.galraria.pelvano.foundation.components.text.MsisdnField
import com.galraria.pelvano.foundation.components.text.NameField
import com.galraria.pelvano.foundation.components.text.NumberField
import com.galraria.pelvano.foundation.components.text.OtpField
import com.galraria.pelvano.foundation.components.text.PinField
import com.galraria.pelvano.foundation.components.text.TextField
import com.galraria.pelvano.foundation.components.text.TextInputField

/**
 * Wraps OutlinedTextField with optional slots. start and end become the leading and trailing
 * icons, while top and bottom sit outside the field.
 */
@Composable
fun HashTextBaseField(
    modifier: Modifier = Modifier,
    value: String,
    onValueChange: (String) -> Unit = {},
    readOnly: Boolean = false,          // ← pass true to disable editing
    singleLine: Boolean = true,
    keyboardOptions: KeyboardOptions,
    label: @Composable (() -> Unit)? = null,
    top: @Composable (() -> Unit)? = null,
    bottom: @Composable (() -> Unit)? = null,
    start: @Composable (() -> Unit)? = null,
    end: @Composable (() -> Unit)? = null,
    placeholder: (@Composable () -> Unit)? = null
) {
    Column(modifier = modifier,
        ) {
        // A null slot is skipped and takes no space.
        top?.invoke()

        // The field ignores the caller's modifier, which goes to the Column. It always fills the
        // width, and only multi-line fields are fixed at 130dp. Only the two container colors
        // change; all other colors keep their defaults.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            // Multi-line fields get a fixed height
            modifier = (if (!singleLine) Modifier.height(130.dp) else Modifier)
                .fillMaxWidth(),
            readOnly = readOnly, // ← read-only (can focus/scroll), value unchanged
            label = label,
            placeholder = placeholder,
            leadingIcon = start,
            trailingIcon = end,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            colors = OutlinedTextFieldDefaults.colors().copy(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            )
        )


        bottom?.invoke()
    }
}

/**
 * Picks the composable that matches the concrete field type.
 */
@Composable
fun HashTextField(
    modifier: Modifier = Modifier,
    textInputField: TextInputField
) {

    // Branches are checked top to bottom and the first match wins, so a type extending two listed
    // types goes to the earlier one. A subtype not listed here renders nothing.
    when (textInputField) {
        is AmountField -> HashAmountField(modifier, textInputField)
        is CnicField -> HashCnicField(modifier, textInputField)
        is DateField -> HashDateField(modifier, textInputField)
        is EmailField -> HashEmailField(modifier, textInputField)
        is MsisdnField -> HashMsisdnField(modifier, textInputField)
        is NameField -> HashNameField(modifier, textInputField)
        is NumberField -> HashNumberField(modifier, textInputField)
        is OtpField -> HashOtpField(modifier, textInputField)
        is PinField -> HashPinField(modifier, textInputField)
        is TextField -> HashTextInputField(modifier, textInputField)

    }

}
