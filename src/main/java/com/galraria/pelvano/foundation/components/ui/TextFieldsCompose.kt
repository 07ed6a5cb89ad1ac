/*
 * Renders form input fields in Compose, each bound to a field object whose value is a StateFlow
 * read with collectAsState. HashTextField picks a renderer by the field's runtime type. Most
 * renderers pass the value, keyboard options and optional top, bottom, start and end components to
 * HashTextBaseField, which arranges them around an OutlinedTextField. On each edit, a change
 * handler filters or formats the raw text and launches the field's setter in a coroutine scope, so
 * the shown text changes only when the flow emits the stored value. The OTP and PIN renderers
 * instead draw one small BasicTextField per character and move focus between cells as characters
 * are entered or cleared.
 */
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
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import com.galraria.pelvano.utils.DateTimeFormats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Renders a digits-only field through HashTextBaseField with a number keyboard. When
 * coroutineScope is null, onValueChange does nothing, so typed text never reaches the field and
 * the shown value stays at field.value. No label or supporting text is passed, so those slots stay
 * empty.
 */
@Composable
fun HashNumberField(
    modifier: Modifier,
    field: NumberField,
    coroutineScope: CoroutineScope? = rememberCoroutineScope()
) {
    // Collecting the flow here recomposes this field whenever the stored value changes, which is
    // how a filtered value replaces the raw keystroke on screen.
    val value by field.value.collectAsState()
    val readOnly = field.readOnly

    // Each slot is wrapped in a lambda only when its component exists; passing null lets
    // HashTextBaseField skip the slot, so no icon space is reserved for a missing start or end.
    val top: @Composable (() -> Unit)? = if(field.top != null) {
        {
            Component(component = field.top)
        }
    } else {
        null
    }

    val end: @Composable (() -> Unit)? = if(field.end != null) {
        {
            Component(component = field.end)
        }
    } else {
        null
    }

    val start: @Composable (() -> Unit)? = if(field.start != null) {
        {
            Component(component = field.start)
        }
    } else {
        null
    }

    val bottom: @Composable (() -> Unit)? = if(field.bottom != null) {
        {
            Component(component = field.bottom)
        }
    } else {
        null
    }

    // ImeAction.Next gives the keyboard an action key that advances focus to the next field rather
    // than finishing input.
    val keyboardOption = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
    )

    HashTextBaseField(
        modifier = modifier,
        value = value,
        onValueChange = {
            coroutineScope?.let { scope -> numberFieldChanged(scope, field, it) }
        },
        readOnly = readOnly,
        singleLine = field.singleLine,
        keyboardOptions = keyboardOption,
        placeholder = {
            if (field.placeHolder.isNotEmpty()) Text(field.placeHolder)
        },
        top = top,
        end = end,
        start = start,
        bottom = bottom
    )
}

// One boxed single-character cell per position of a one-time passcode.
@Composable
fun HashOtpField(
    modifier: Modifier,
    field: OtpField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // Every cell reads its character from this one collected value, so all cells redraw together
    // when the setter stores a new string.
    val value by field.value.collectAsState()
    val focusManager = LocalFocusManager.current
    
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The remember calls inside each iteration are tied to their position in the loop, so a
        // cell keeps its focus flag across recompositions while field.length stays the same.
        repeat(field.length) { index ->
            val focusRequester = remember { FocusRequester() }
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
                // Cells past the end of the stored string show empty; for value "12" and length 4,
                // cells 2 and 3 are blank.
                val currentValue = if (index < value.length) value[index].toString() else ""
                
                BasicTextField(
                    value = currentValue,
                    onValueChange = { newChar ->
                        // Writes the typed character into its slot and moves on to the next cell
                        if (newChar.length <= 1) {
                            // Typing into a cell that already holds a character produces two
                            // characters, which fails the length check above and is ignored.
                            // Padding to field.length lets any index be written; for value "12",
                            // length 4, index 2 and input "9", the array becomes "129 " and
                            // trimEnd stores "129".
                            val updated = value.padEnd(field.length).toCharArray()
                            // An empty input means the cell was cleared and writes a space; a
                            // cleared middle cell stays a space so later characters keep their
                            // positions, while trailing spaces are dropped by trimEnd.
                            updated[index] = newChar.firstOrNull() ?: ' '
                            // The setter suspends, so the write runs in the coroutine scope and the
                            // new value shows up on a later recomposition.
                            coroutineScope.launch {
                                otpFieldValueSetter(field, String(updated).trimEnd())
                            }
                            // Focus advances only when a character was entered and this is not the
                            // last cell; clearing a cell leaves focus where it is.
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
                        keyboardType = if (field.isAlphanumeric) KeyboardType.Text else KeyboardType.Number,
                        imeAction = if (index == field.length - 1) ImeAction.Done else ImeAction.Next
                    ),
                    singleLine = true
                )
            }
        }
    }
}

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
    // The State object is read inside the call below, so a new stored value recomposes the field.
    val valueState = field.value.collectAsState()
    // Validation state is collected separately, so a change in validation alone recomposes the
    // supporting text.
    val validationState by field.validationState.collectAsState()

    HashTextBaseField(
        modifier = modifier,
        value = valueState.value,
        onValueChange = { newValue ->
            textFieldChanged(
                coroutineScope = coroutineScope,
                field = field,
                newValue = newValue
            )
        },
        label = if (field.label.isNotBlank()) {
            { Text(text = field.label) }
        } else {
            // A blank label, including one made only of spaces, gives no label slot, while the
            // placeholder below is hidden only when it is truly empty.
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
        // 12 is the state of a required field left empty, which keeps its form from submitting.
        supportingText = if (validationState == 12) {
            { Text(text = "Required") }
        } else {
            // Any other validation state shows no supporting text, so no space is reserved beneath
            // the field.
            null
        },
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

/**
 * Returns the amount currently stored for the field; the amount handler writes it back when an
 * edit would leave more than one decimal point.
 */
private fun hashAmountFieldValue(
    valueState: State<String>
): String = valueState.value

private fun hashAmountFieldChange(
    coroutineScope: CoroutineScope,
    valueState: State<String>,
    field: AmountField,
    newValue: String
) {
    // Everything except digits and dots is dropped, so "1,250.75" becomes "1250.75".
    val numericValue = newValue.filter { it.isDigit() || it == '.' }
    val dotCount = numericValue.count { it == '.' }
    // With two or more dots the edit is rejected by storing the current value again; typing a
    // second dot into "12.5" gives "12.5.", which has two dots, so "12.5" is written back
    // unchanged.
    val finalValue = if (dotCount <= 1) {
        numericValue
    } else {
        hashAmountFieldValue(valueState = valueState)
    }

    // The filtered text is stored asynchronously; until the setter runs and the flow emits, the
    // field still shows its old value.
    coroutineScope.launch {
        amountFieldValueSetter(
            field = field,
            finalValue = finalValue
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
    // Dashes the user types, and those already in the stored value, are stripped first, so the
    // grouping is rebuilt from the digits alone on every edit. Deleting only a dash therefore has
    // no visible effect, because the same digits are regrouped.
    val digitsOnly = newValue.filter { it.isDigit() }
    // Digits are grouped 5-7-1 with dashes as the user types: "12345" stays as is, "123456789"
    // becomes "12345-6789", and "1234567890123" becomes "12345-6789012-3". Digits past the
    // thirteenth are dropped by minOf(13, length).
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

    // The formatted text, not the raw input, is what the setter receives and what the field shows
    // after the flow emits.
    coroutineScope.launch {
        cnicFieldValueSetter(field = field, formatted = formattedNumber)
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
    // Slashes already in the value are stripped, so the date is split again from its digits on
    // each edit.
    val digitsOnly = newValue.filter { it.isDigit() }
    // Auto-format as user types
    val formattedDate = if (field.format == DateTimeFormats.ddMMyyyy) {
        // For ddMMyyyy, "2" stays "2", "251" becomes "25/1", "25122024" becomes "25/12/2024", and
        // digits past the eighth are dropped.
        when {
            digitsOnly.length <= 2 -> digitsOnly
            digitsOnly.length <= 4 -> "${digitsOnly.substring(0, 2)}/${digitsOnly.substring(2)}"
            else -> "${digitsOnly.substring(
                0,
                2
            )}/${digitsOnly.substring(2, 4)}/${digitsOnly.substring(4, minOf(8, digitsOnly.length))}"
        }
    } else {
        // Any other format stores bare digits with no separators inserted.
        digitsOnly
    }

    coroutineScope.launch {
        dateFieldValueSetter(field = field, formatted = formattedDate)
    }
}

/**
 * Stacks the optional top content, an OutlinedTextField and the optional bottom content in a
 * column that takes the caller's modifier, so top and bottom sit outside the outlined border.
 * start and end become the leading and trailing icons, and the container colour differs between
 * focused and unfocused states. The default onValueChange ignores edits, and because value comes
 * only from the caller, the text then never changes.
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
    placeholder: (@Composable () -> Unit)? = null,
    supportingText: (@Composable () -> Unit)? = null
) {
    Column(modifier = modifier,
        ) {
        // Invoked only when provided; a null slot adds nothing to the column.
        top?.invoke()

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            // Multi-line fields get a fixed height
            modifier = (if (!singleLine) Modifier.height(130.dp) else Modifier)
                .fillMaxWidth(),
            readOnly = readOnly, // ← read-only (can focus/scroll), value unchanged
            label = label,
            placeholder = placeholder,
            supportingText = supportingText,
            leadingIcon = start,
            trailingIcon = end,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            colors = OutlinedTextFieldDefaults.colors().copy(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            )
        )


        // Drawn after the text field, so bottom content sits below the outline and below any
        // supporting text.
        bottom?.invoke()
    }
}

/**
 * Chooses a renderer by the runtime type of textInputField, and the first matching branch wins.
 * Only the modifier is forwarded, so each renderer uses its own default remembered coroutine scope
 * rather than a null one, and edits are always handled.
 */
@Composable
fun HashTextField(
    modifier: Modifier = Modifier,
    textInputField: TextInputField
) {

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

/**
 * Renders an amount with a decimal keyboard; edits go through hashAmountFieldChange, which keeps
 * at most one decimal point.
 */
@Composable
fun HashAmountField(
    modifier: Modifier,
    field: AmountField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // The State object is kept as well as its value, because the change handler must read the
    // current amount when it rejects an edit.
    val valueState = field.value.collectAsState()
    val value by valueState
    HashTextBaseField(
        modifier = modifier,
        value = value,
        onValueChange = { hashAmountFieldChange(coroutineScope, valueState, field, it) },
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
        placeholder = { if (field.placeHolder.isNotEmpty()) Text(text = field.placeHolder) },
    )
}

/**
 * Renders a CNIC entry with a number keyboard; each edit is regrouped with dashes by
 * hashCnicFieldChange before it is stored.
 */
@Composable
fun HashCnicField(
    modifier: Modifier,
    field: CnicField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    val value by field.value.collectAsState()
    HashTextBaseField(
        modifier = modifier,
        value = value,
        onValueChange = { hashCnicFieldChange(coroutineScope, field, it) },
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
        placeholder = { if (field.placeHolder.isNotEmpty()) Text(text = field.placeHolder) },
    )
}

/**
 * Passing a null coroutineScope drops every edit, so the field keeps showing field.value
 * unchanged. The text changes only after the change handler sets the value and the StateFlow
 * emits, so the shown text always follows field.value rather than the raw keystroke.
 */
@Composable
fun HashDateField(
    modifier: Modifier,
    field: DateField,
    coroutineScope: CoroutineScope? = rememberCoroutineScope()
) {
    // No label is passed; whether slashes are inserted depends on field.format inside
    // hashDateFieldChange.
    HashTextBaseField(
        modifier = modifier,
        value = field.value.collectAsState().value,
        onValueChange = { newValue ->
            coroutineScope?.let { hashDateFieldChange(field, it, newValue) }
        },
        readOnly = field.readOnly,
        top = field.top?.let { { Component(component = it) } },
        bottom = field.bottom?.let { { Component(component = it) } },
        start = field.start?.let { { Component(component = it) } },
        end = field.end?.let { { Component(component = it) } },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Number,
            imeAction = ImeAction.Next
        ),
        singleLine = field.singleLine,
        placeholder = { if (field.placeHolder.isNotEmpty()) Text(field.placeHolder) },
    )
}

/**
 * Renders an email entry with an email keyboard and no capitalization. Edits are stored
 * unfiltered. With a null coroutineScope they are dropped, and the field keeps showing
 * field.value.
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
            coroutineScope?.let { emailFieldChanged(it, field, newValue) }
        },
        readOnly = field.readOnly,
        top = field.top?.let { { Component(component = it) } },
        bottom = field.bottom?.let { { Component(component = it) } },
        start = field.start?.let { { Component(component = it) } },
        end = field.end?.let { { Component(component = it) } },
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.None,
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next
        ),
        singleLine = field.singleLine,
        placeholder = { if (field.placeHolder.isNotEmpty()) Text(field.placeHolder) },
    )
}

/**
 * Draws a compact field from BasicTextField with its own decoration instead of OutlinedTextField.
 * It shows optional top and bottom text in small faded styles, a full-width background box whose
 * visibility follows HashTheme.isActive, and a row holding start, the text with its placeholder,
 * and end.
 */
@SuppressLint("CheckResult")
@Composable
fun HashBasicTextBaseField(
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
            // Top content inherits an 8 sp style in the current content colour at alpha 0.65,
            // unless it sets its own style.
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
        interactionSource
            .interactions
            .filterIsInstance<PressInteraction.Release>()
            .onEach { focusRequester.requestFocus() }
            .launchIn(rememberCoroutineScope())
        Box {
            // The box behind the text scales in from 1.1 times its size when shown and scales out
            // to 1.1 when hidden; it is drawn first, so the text field paints over it.
            androidx.compose.animation.AnimatedVisibility(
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
            // The cursor brush is a gradient between two identical colours, which draws a solid
            // cursor in the current content colour.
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
                        // start is aligned to the top of the row, while end below is centred
                        // vertically.
                        start?.let {
                            Box(
                                modifier = Modifier.align(Alignment.Top).padding(end = 4.dp),
                            ) {
                                it()
                            }
                        }
                        // The weight gives the text all the width left over after start and end.
                        Box(modifier = Modifier.weight(1f).align(Alignment.CenterVertically)) {
                            // The placeholder is drawn under the inner text in the same box only
                            // while value is empty, so it disappears with the first character.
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
        // Bottom content gets a smaller 7 sp style than top content, with the same faded colour.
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
 * Renders a phone-number entry with a phone keyboard; every edit is reduced to digits in
 * msisdnFieldChanged before it is stored. Unlike the date, email and number fields, the scope
 * parameter is not nullable, so edits are always passed on.
 */
@Composable
fun HashMsisdnField(
    modifier: Modifier,
    field: MsisdnField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {

    HashTextBaseField(
        modifier = modifier,
        value = field.value.collectAsState().value,
        onValueChange = {
            msisdnFieldChanged(coroutineScope, field, it)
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
                Text(field.placeHolder)
            }
        }
    )
}


/**
 * Renders a name entry whose keyboard capitalizes each word; nameFieldChanged filters each edit
 * before it is stored.
 */
@Composable
fun HashNameField(
    modifier: Modifier,
    field: NameField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()

) {


    HashTextBaseField(
        modifier = modifier,
        value = field.value.collectAsState().value,
        onValueChange = {
            nameFieldChanged(coroutineScope, field, it)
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

// Lays out one bordered box per digit of the PIN; each box shows the digit at its position, masked.
@Composable
fun HashPinField(modifier: Modifier, field: PinField, coroutineScope: CoroutineScope? = rememberCoroutineScope()) {
    // Each cell shows the character at its index from this collected value; cells past the end of
    // the stored PIN show empty.
    val valueState = field.value.collectAsState()
    val focusManager = LocalFocusManager.current
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
    ) {
        // The number of cells is fixed by field.length, and the last cell's keyboard shows Done
        // instead of Next.
        for (index in 0 until field.length) {
            val focusRequester = remember { FocusRequester() }
            val isFocused = remember { mutableStateOf(false) }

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
                // Each cell shows its digit masked by PasswordVisualTransformation. Typing a
                // second digit into a filled cell yields two characters, which pinFieldCharChanged
                // ignores, so the cell must be cleared first. With a null coroutineScope no edit
                // is handled at all.
                BasicTextField(
                    value = if (index < valueState.value.length) {
                        valueState.value[index].toString()
                    } else {
                        ""
                    },
                    onValueChange = { newChar ->
                        coroutineScope?.let { pinFieldCharChanged(index, focusManager, field, it, valueState, newChar) }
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

/**
 * Stores the text exactly as typed; no filtering is applied to email input.
 */
private fun emailFieldChanged(coroutineScope: CoroutineScope, field: EmailField, newValue: String) {
    coroutineScope.launch {
        emailFieldValueSetter(field, newValue)
    }
}

/**
 * Typing "12 34-56" stores "123456".
 */
private fun msisdnFieldChanged(coroutineScope: CoroutineScope, field: MsisdnField, newValue: String) {
    // Only digits are kept in a phone number
    val digitsOnly = newValue.filter { it.isDigit() }
    coroutineScope.launch {
        msisdnFieldValueSetter(field, digitsOnly)
    }
}

/**
 * Typing "Ann-Marie 2" stores "AnnMarie ": the hyphen and the digit are dropped, and the space is
 * kept.
 */
private fun nameFieldChanged(coroutineScope: CoroutineScope, field: NameField, newValue: String) {
    // Names keep letters and whitespace only
    val filteredValue = newValue.filter { it.isLetter() || it.isWhitespace() }
    coroutineScope.launch {
        nameFieldValueSetter(field, filteredValue)
    }
}

/**
 * Stores digits only, so "1,234" becomes "1234"; a decimal point is dropped too, unlike in the
 * amount field.
 */
private fun numberFieldChanged(coroutineScope: CoroutineScope, field: NumberField, newValue: String) {
    val digitsOnly = newValue.filter { it.isDigit() }
    coroutineScope.launch {
        numberFieldValueSetter(field, digitsOnly)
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
    // Input of two or more characters, such as typing into a filled cell, is ignored and nothing
    // is stored.
    if (newChar.length <= 1) {
        // The stored string is copied to a list and padded with spaces up to index, so the cell
        // can be written even when the stored value is shorter; for value "12" and index 2 the
        // list becomes ['1','2',' '].
        val newValue = valueState.value.toMutableList()
        while (newValue.size <= index) {
            newValue.add(' ')
        }
        if (newChar.isEmpty()) {
            if (index < newValue.size) {
                newValue[index] = ' '
            }
            // Focus moves back only from cells after the first.
            if (index > 0) {
                focusManager.moveFocus(FocusDirection.Previous)
            }
        } else {
            // The single character is checked against the allowed set: letters and digits when
            // isAlphanumeric is set, otherwise a digit only. Any other character leaves the list
            // unchanged and focus in place.
            val isValid = if (field.isAlphanumeric) {
                Regex("[A-Za-z0-9]").matches(newChar)
            } else {
                Regex("\\d").matches(newChar)
            }
            if (isValid) {
                newValue[index] = newChar[0]
                if (index < field.length - 1) {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            }
        }
        // At most field.length characters are kept, and spaces become empty strings; for
        // ['1','2','9'] the stored value is "129".
        val finalValue = newValue.take(field.length).joinToString("") { if (it == ' ') "" else it.toString() }
        coroutineScope.launch {
            otpFieldValueSetter(field, finalValue)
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
    // As in the OTP handler, two or more characters are ignored and nothing is stored.
    if (newChar.length <= 1) {
        val newValue = valueState.value.toMutableList()
        while (newValue.size <= index) {
            newValue.add(' ')
        }
        // Clearing cell 2 of "127" writes a space there and moves focus back to cell 1; the stored
        // value becomes "12".
        if (newChar.isEmpty()) {
            if (index < newValue.size) {
                newValue[index] = ' '
            }
            if (index > 0) {
                focusManager.moveFocus(FocusDirection.Previous)
            }
        } else {
            // A non-digit leaves the list unchanged, but the value is still stored again below.
            if (Regex("\\d").matches(newChar)) {
                newValue[index] = newChar[0]
                if (index < field.length - 1) {
                    focusManager.moveFocus(FocusDirection.Next)
                }
            }
        }
        // Entering "7" at index 2 of "12" pads the list to three entries, sets the last, and
        // stores "127"; focus moves on unless index is the last cell.
        val finalValue = newValue.take(field.length).joinToString("") { if (it == ' ') "" else it.toString() }
        coroutineScope.launch {
            pinFieldValueSetter(field, finalValue)
        }
    }
}

/**
 * Stores the text exactly as typed, with no filtering.
 */
private fun textFieldChanged(coroutineScope: CoroutineScope, field: TextField, newValue: String) {
    coroutineScope.launch {
        textFieldValueSetter(field, newValue)
    }
}
