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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.foundation.components.text.OtpField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One boxed single-character cell per position of a one-time passcode.
@Composable
fun HashOtpField(
    modifier: Modifier,
    field: OtpField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    val value by field.value.collectAsState()
    val focusManager = LocalFocusManager.current
    
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        repeat(field.length) { index ->
            val focusRequester = remember { FocusRequester() }
            // Each cell's focus state is remembered by its position in the repeat.
            val isFocused = remember { mutableStateOf(false) }
            
            // Border color based on focus
            val borderColor = if (isFocused.value) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.outline
            }
            
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .border(
                        width = 2.dp,
                        color = borderColor,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // Cells beyond the stored length show as empty.
                val currentValue = if (index < value.length) value[index].toString() else ""
                
                BasicTextField(
                    value = currentValue,
                    onValueChange = { newChar ->
                        // Writes the typed character into its slot and moves on to the next cell
                        if (newChar.length <= 1) {
                            // Padding to the cell count lets any index be written even when fewer
                            // characters are stored. With length 6, "12" becomes "12    ", typing
                            // 5 in cell 4 gives "12  5 ", and trimEnd stores "12  5", so the gap
                            // stays as an inner space.
                            val updated = value.padEnd(field.length).toCharArray()
                            // Clearing a cell stores a space, so later cells keep their positions.
                            updated[index] = newChar.firstOrNull() ?: ' '
                            // emit suspends, so the write runs in the coroutine scope and the new
                            // value shows up on a later recomposition.
                            coroutineScope.launch {
                                field.value.emit(String(updated).trimEnd())
                            }
                            // Focus advances only when a character was entered, never on deletion
                            // and never past the last cell.
                            if (newChar.isNotEmpty() && index < field.length - 1) {
                                focusManager.moveFocus(FocusDirection.Next)
                            }
                        }
                    },
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .onFocusChanged { isFocused.value = it.isFocused },
                    readOnly = field.readOnly,
                    textStyle = MaterialTheme.typography.headlineSmall.copy(
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    ),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.None,
                        keyboardType = if (field.isAlphanumeric()) KeyboardType.Text else KeyboardType.Number,
                        imeAction = if (index == field.length - 1) ImeAction.Done else ImeAction.Next
                    ),
                    singleLine = true
                )
            }
        }
    }
}
