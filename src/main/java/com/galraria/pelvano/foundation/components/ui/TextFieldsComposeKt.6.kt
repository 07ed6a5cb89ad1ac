package com.galraria.pelvano.foundation.components.ui

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import com.galraria.pelvano.foundation.components.text.EmailField
import com.galraria.pelvano.foundation.components.text.MsisdnField
import com.galraria.pelvano.foundation.components.text.NameField
import com.galraria.pelvano.foundation.components.text.NumberField
import com.galraria.pelvano.foundation.components.text.OtpField
import com.galraria.pelvano.foundation.components.text.PinField
import com.galraria.pelvano.foundation.components.text.TextField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun emailFieldChanged(coroutineScope: CoroutineScope, field: EmailField, newValue: String) {
    coroutineScope.launch {
        field.onValueChanged(newValue)
    }
}

private fun msisdnFieldChanged(coroutineScope: CoroutineScope, field: MsisdnField, newValue: String) {
    // Only digits are kept in a phone number
    val digitsOnly = newValue.filter { it.isDigit() }
    coroutineScope.launch {
        field.onValueChanged(digitsOnly)
    }
}

private fun nameFieldChanged(coroutineScope: CoroutineScope, field: NameField, newValue: String) {
    // Names keep letters and whitespace only
    val filteredValue = newValue.filter { it.isLetter() || it.isWhitespace() }
    coroutineScope.launch {
        field.onValueChanged(filteredValue)
    }
}

private fun numberFieldChanged(coroutineScope: CoroutineScope, field: NumberField, newValue: String) {
    // Signs and decimal points are stripped too, so "-1.5" becomes "15".
    val digitsOnly = newValue.filter { it.isDigit() }
    coroutineScope.launch {
        field.onValueChanged(digitsOnly)
    }
}

// Handles input in the cell at [index]: an empty input clears the cell and moves focus back,
// a valid character fills it and moves focus forward. Blank cells are stored as spaces.
private fun otpFieldCharChanged(
    index: Int,
    focusManager: FocusManager,
    field: OtpField,
    coroutineScope: CoroutineScope,
    valueState: State<String>,
    newChar: String
) {
    // Input longer than one character, such as a paste, is ignored entirely and nothing is sent to
    // the field.
    if (newChar.length <= 1) {
        val newValue = valueState.value.toMutableList()
        // Pad with blank cells so that writing at index is always in range. For example, value
        // "12" with index 4 becomes "12" plus three blanks.
        while (newValue.size <= index) {
            newValue.add(' ')
        }
        if (newChar.isEmpty()) {
            if (index < newValue.size) {
                newValue[index] = ' '
            }
            // Clearing the first cell keeps focus there.
            if (index > 0) {
                focusManager.moveFocus(FocusDirection.Previous)
            }
        } else {
            val isValid = if (field.isAlphanumeric) {
                Regex("[A-Za-z0-9]").matches(newChar)
            } else {
                Regex("\\d").matches(newChar)
            }
            // A rejected character leaves the cell as it was, but the current value is still sent.
            if (isValid) {
                newValue[index] = newChar[0]
                // Focus stays on the last cell after it is filled.
                if (index < field.length - 1) {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            }
        }
        // Blanks are dropped when joining, so a cleared middle cell shifts later characters left:
        // cells '1', ' ', '3' give "13". Anything beyond field.length is cut off.
        val finalValue = newValue.take(field.length).joinToString("") { if (it == ' ') "" else it.toString() }
        coroutineScope.launch {
            field.onValueChanged(finalValue)
        }
    }
}

// Same cell handling as the OTP field, but only digits are accepted.
private fun pinFieldCharChanged(
    index: Int,
    focusManager: FocusManager,
    field: PinField,
    coroutineScope: CoroutineScope,
    valueState: State<String>,
    newChar: String
) {
    if (newChar.length <= 1) {
        val newValue = valueState.value.toMutableList()
        while (newValue.size <= index) {
            newValue.add(' ')
        }
        if (newChar.isEmpty()) {
            if (index < newValue.size) {
                newValue[index] = ' '
            }
            if (index > 0) {
                focusManager.moveFocus(FocusDirection.Previous)
            }
        } else {
            if (Regex("\\d").matches(newChar)) {
                newValue[index] = newChar[0]
                if (index < field.length - 1) {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            }
        }
        val finalValue = newValue.take(field.length).joinToString("") { if (it == ' ') "" else it.toString() }
        coroutineScope.launch {
            field.onValueChanged(finalValue)
        }
    }
}

private fun textFieldChanged(coroutineScope: CoroutineScope, field: TextField, newValue: String) {
    coroutineScope.launch {
        field.onValueChanged(newValue)
    }
}
