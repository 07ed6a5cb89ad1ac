/*
 * Renders selection-type form fields as Material 3 Compose widgets: a dispatcher picks a
 * composable from the field's concrete type, and that composable draws a dropdown, radio group,
 * checkbox or date picker. Each one collects the field's state flows (value, options, labels) with
 * collectAsState, so changes to the field recompose the widget. User choices are written back by
 * launching the field's setter or selectMultiChoice in a coroutine scope, which is
 * rememberCoroutineScope unless the caller passes one. Whether a menu or date dialog is open is
 * local remembered state and is not stored on the field. Date fields go through
 * HashDateRangePicker, whose callback receives the picked UTC millis and builds a DateRangeItem.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DateRangePicker
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberDateRangePickerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope
import com.galraria.pelvano.foundation.Orientation
import com.galraria.pelvano.foundation.components.PlainText
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.selection.AcknowledgementField
import com.galraria.pelvano.foundation.components.selection.DateRangeField
import com.galraria.pelvano.foundation.components.selection.DateSelectionConstraint
import com.galraria.pelvano.foundation.components.selection.DateSelectionMode
import com.galraria.pelvano.foundation.components.selection.DropDownField
import com.galraria.pelvano.foundation.components.selection.MultiChoiceField
import com.galraria.pelvano.foundation.components.selection.SelectionInputField
import com.galraria.pelvano.models.DateRangeItem
import com.galraria.pelvano.utils.toFormattedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry point for any SelectionInputField; the same modifier goes unchanged to whichever
 * composable matches the type.
 */
@Composable
fun HashSelectionField(
    modifier: Modifier = Modifier,
    selectionInputField: SelectionInputField
) {
    // Any other SelectionInputField renders nothing here.
    when (selectionInputField) {
        is DropDownField -> HashDropDownField(modifier, selectionInputField)
        is MultiChoiceField -> HashMultiChoiceField(modifier, selectionInputField)
        is AcknowledgementField -> HashAcknowledgementField(modifier, selectionInputField)
        is DateRangeField -> HashDateRangeField(modifier, selectionInputField)
        else -> {}
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HashDropDownField(
    modifier: Modifier = Modifier,
    field: DropDownField,
    expanded: Boolean = false,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    // Each collected flow triggers recomposition when it emits, so the text, menu items and label
    // follow the field without manual refresh.
    val selectedValue by field.value.collectAsState()
    val options by field.options.collectAsState()
    val optionsLabel by field.optionsLabel.collectAsState()

    // The expanded parameter seeds the state only on first composition, because remember has no
    // key; later changes to that argument are ignored.
    var menuExpanded by remember { mutableStateOf(expanded) }

    // onExpandedChange ignores the value it is given and flips the flag, so each tap on the anchor
    // toggles the menu.
    ExposedDropdownMenuBox(
        expanded = menuExpanded,
        onExpandedChange = { menuExpanded = !menuExpanded },
        modifier = modifier
    ) {
        // Shows a PlainText value's text and any other component's id; with no selection the text
        // is empty and the placeholder can show. menuAnchor ties the menu's position to this
        // field.
        OutlinedTextField(
            value = when(selectedValue) {
                is PlainText -> (selectedValue as PlainText).text
                else -> selectedValue?.id ?: ""
            },
            onValueChange = {},
            modifier = Modifier.menuAnchor(),
            readOnly = true,
            label = {
                OptionsLabelText(optionsLabel)
            },
            placeholder = { FieldPlaceholder(field) },
            trailingIcon = {
                Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
            },
            singleLine = true,
            colors = OutlinedTextFieldDefaults.colors().copy(
                focusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLow,
                unfocusedContainerColor = MaterialTheme.colorScheme.surfaceContainerLowest
            )
        )

        // Dismissing by tapping outside only closes the menu and leaves the value unchanged.
        ExposedDropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false }
        ) {
            // The callback closes the menu at once, while setValue runs in a launched coroutine,
            // so the menu can close before the new value is collected.
            DropDownMenuItems(options, coroutineScope, field) { menuExpanded = false }
        }
    }
}

@Composable
fun HashMultiChoiceField(
    modifier: Modifier = Modifier,
    field: MultiChoiceField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // The checked radio is chosen by equality between this value and each option, so the
    // Component's equals decides which one appears selected.
    val selectedValue by field.value.collectAsState()
    val options by field.options.collectAsState()
    val choiceLabel by field.choiceLabel.collectAsState()

    Column(modifier = modifier) {
        // Only a PlainText label is drawn; a null label or any other kind of component adds no
        // heading.
        choiceLabel?.let { label ->
            if (label is PlainText) {
                Text(
                    text = label.text,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // Both branches build the same radio items and differ only in layout: a column spaced 8dp,
        // or a full-width row spaced 16dp.
        when (field.orientation) {
            Orientation.Vertical -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Selecting goes through selectMultiChoice rather than setValue, so that
                    // method decides how the pick changes the field's value.
                    options.forEach { option ->
                        RadioButtonOption(
                            option = option,
                            isSelected = selectedValue == option,
                            onSelect = {
                                coroutineScope.launch {
                                    field.selectMultiChoice(option)
                                }
                            }
                        )
                    }
                }
            }
            Orientation.Horizontal -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    options.forEach { option ->
                        RadioButtonOption(
                            option = option,
                            isSelected = selectedValue == option,
                            onSelect = {
                                coroutineScope.launch {
                                    field.selectMultiChoice(option)
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * The whole row is clickable as well as the radio itself, and both call onSelect, so tapping the
 * text also selects the option.
 */
@Composable
private fun RadioButtonOption(
    option: Component,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    Row(
        modifier = Modifier.clickable { onSelect() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = isSelected,
            onClick = { onSelect() }
        )
        // The label follows the same rule as the dropdown: PlainText text, otherwise the id.
        Text(
            text = when(option) {
                is PlainText -> option.text
                else -> option.id
            },
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}

@Composable
private fun OptionsLabelText(label: String) {
    // An empty string yields no Text, so the field shows no floating label at all rather than an
    // empty one.
    if (label.isNotEmpty()) Text(text = label)
}

@Composable
private fun FieldPlaceholder(field: DropDownField) {
    // As with the label, an empty placeholder leaves the placeholder slot blank.
    if (field.placeholder.isNotEmpty()) Text(text = field.placeholder)
}

/**
 * One menu item per option; picking one makes it the field's value, then [onSelected] runs.
 */
@Composable
private fun DropDownMenuItems(
    options: List<Component>,
    coroutineScope: CoroutineScope,
    field: DropDownField,
    onSelected: () -> Unit
) {
    // The menu item text uses the same PlainText-or-id rule as the anchor field, so the picked
    // item reads the same once selected.
    options.forEach { option ->
        DropdownMenuItem(
            text = { Text(text = if (option is PlainText) option.text else option.id) },
            onClick = {
                coroutineScope.launch { field.setValue(option) }
                onSelected()
            }
        )
    }
}

/**
 * A checkbox beside the field's text; checking it selects the field's single item, unchecking
 * clears it.
 */
@Composable
fun HashAcknowledgementField(
    modifier: Modifier = Modifier,
    field: AcknowledgementField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // The checkbox has no local state: it is checked exactly when the field's value is non-null.
    val selectedValue by field.value.collectAsState()
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Checking stores the first entry of options, so options must hold at least one item,
        // because first() throws on an empty list; the box is disabled for a read-only field.
        Checkbox(
            checked = selectedValue != null,
            onCheckedChange = { checked ->
                coroutineScope.launch { field.setValue(if (checked) field.options.value.first() else null) }
            },
            enabled = !field.readOnly
        )
        HashText(text = field.text)
    }
}

/**
 * Shows the picked dates in the field's format; the calendar button opens a picker for a range, or
 * for one date in Single mode.
 */
@Composable
fun HashDateRangeField(
    modifier: Modifier = Modifier,
    field: DateRangeField,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // The safe cast turns any value that is not a DateRangeItem into no range, so the text shows
    // empty.
    val range = field.value.collectAsState().value as? DateRangeItem
    // Labels are joined with the empty ones dropped: "From" and "To" give "From - To", "From" and
    // "" give "From", and two empty labels give "" and so no label. On confirm a new DateRangeItem
    // is built with the field's id and format.
    HashDateRangePicker(
        modifier = modifier,
        label = listOf(field.labelFirst, field.labelSecond).filter { it.isNotEmpty() }.joinToString(" - "),
        text = range?.let {
            // Single mode shows only the start date, since the picker sets end equal to start;
            // other modes show "start - end", each in the field's format.
            if (field.selectionMode == DateSelectionMode.Single) it.start.toFormattedDateTime(field.format)
            else "${it.start.toFormattedDateTime(field.format)} - ${it.end.toFormattedDateTime(field.format)}"
        } ?: "",
        constraints = field.constraints,
        single = field.selectionMode == DateSelectionMode.Single
    ) { start, end ->
        coroutineScope.launch { field.setValue(DateRangeItem(field.id, start, end, field.format)) }
    }
}

/**
 * A read-only text field showing [text], with a calendar button opening a date range picker (a
 * date picker when [single]) limited by [constraints]; confirming calls [onPicked] with the first
 * and last day picked, as UTC midnights.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HashDateRangePicker(
    modifier: Modifier = Modifier,
    label: String,
    text: String,
    constraints: DateSelectionConstraint,
    single: Boolean = false,
    onPicked: (Long, Long) -> Unit
) {
    // The dialog below is composed only while this flag is true; the calendar button sets it and
    // both confirm and dismiss clear it.
    var pickerOpen by remember { mutableStateOf(false) }
    OutlinedTextField(
        value = text,
        onValueChange = {},
        modifier = modifier,
        readOnly = true,
        label = { OptionsLabelText(label) },
        trailingIcon = {
            IconButton(onClick = { pickerOpen = true }) {
                Icon(imageVector = Icons.Filled.DateRange, contentDescription = "Pick dates")
            }
        },
        singleLine = true
    )
    // Returning early drops the picker states below from composition, so each opening starts over
    // with no date preselected.
    if (!pickerOpen) return

    // Both bounds are inclusive and a null bound means no limit: with minDate 1000 and maxDate
    // null, 999 is refused and 1000 and anything later are allowed.
    val selectableDates = object : SelectableDates {
        override fun isSelectableDate(utcTimeMillis: Long): Boolean =
            (constraints.minDate == null || utcTimeMillis >= constraints.minDate) &&
                (constraints.maxDate == null || utcTimeMillis <= constraints.maxDate)
    }
    // Both states are remembered whatever the mode, but only the one matching single is shown and
    // read on confirm.
    val rangeState = rememberDateRangePickerState(selectableDates = selectableDates)
    val dateState = rememberDatePickerState(selectableDates = selectableDates)
    // Confirm closes the dialog before reading the state; if no start was picked, or a range has
    // no end yet, onPicked is not called and the old value stays. Dismissing never calls onPicked.
    DatePickerDialog(
        onDismissRequest = { pickerOpen = false },
        confirmButton = {
            TextButton(onClick = {
                pickerOpen = false
                val start = if (single) dateState.selectedDateMillis else rangeState.selectedStartDateMillis
                val end = if (single) start else rangeState.selectedEndDateMillis
                if (start != null && end != null) onPicked(start, end)
            }) { Text(text = "OK") }
        }
    ) {
        // The single flag picks the widget, and it must match the state that confirm reads.
        if (single) DatePicker(state = dateState) else DateRangePicker(state = rangeState)
    }
}
