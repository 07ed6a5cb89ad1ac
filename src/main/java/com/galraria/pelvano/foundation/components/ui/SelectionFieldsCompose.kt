package com.galraria.pelvano.foundation.components.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.Icon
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
import com.galraria.pelvano.foundation.components.selection.DropDownField
import com.galraria.pelvano.foundation.components.selection.MultiChoiceField
import com.galraria.pelvano.foundation.components.selection.SelectionInputField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun HashSelectionField(
    modifier: Modifier = Modifier,
    selectionInputField: SelectionInputField
) {
    // Only DropDownField and MultiChoiceField are drawn; AcknowledgementField, DateRangeField and
    // any other SelectionInputField render nothing here.
    when (selectionInputField) {
        is DropDownField -> HashDropDownField(modifier, selectionInputField)
        is MultiChoiceField -> HashMultiChoiceField(modifier, selectionInputField)
        is AcknowledgementField -> {}
        is DateRangeField -> {}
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
    // These collect StateFlows, so a new value, option list or label from the field recomposes the
    // dropdown.
    val selectedValue by field.value.collectAsState()
    val options by field.options.collectAsState()
    val optionsLabel by field.optionsLabel.collectAsState()

    // The expanded argument only seeds the state on first composition; remember has no key, so a
    // later change to it does not open or close the menu.
    var menuExpanded by remember { mutableStateOf(expanded) }

    ExposedDropdownMenuBox(
        expanded = menuExpanded,
        onExpandedChange = { menuExpanded = !menuExpanded },
        modifier = Modifier.then(modifier)
    ) {
        // The field is read-only and ignores typing; it shows the PlainText text, otherwise the
        // component id, and an empty string when nothing is selected.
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

        ExposedDropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false }
        ) {
            // The trailing lambda closes the menu, so picking an item collapses the dropdown.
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
    val selectedValue by field.value.collectAsState()
    val options by field.options.collectAsState()
    val choiceLabel by field.choiceLabel.collectAsState()

    Column(modifier = modifier) {
        // The label is shown only when it is non-null and a PlainText; other Component kinds give
        // no label.
        choiceLabel?.let { label ->
            if (label is PlainText) {
                Text(
                    text = label.text,
                    modifier = Modifier.padding(bottom = 8.dp),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        when (field.orientation) {
            Orientation.Vertical -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // isSelected uses equals between the current value and each option, so no
                    // radio is checked when the value matches none of them.
                    options.forEach { option ->
                        RadioButtonOption(
                            option = option,
                            isSelected = selectedValue == option,
                            onSelect = {
                                coroutineScope.launch {
                                    // With the default scope, this launch is cancelled if the
                                    // field leaves the composition.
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

@Composable
private fun RadioButtonOption(
    option: Component,
    isSelected: Boolean,
    onSelect: () -> Unit
) {
    // The row and the button both call onSelect, so the text is also a tap target; a tap on the
    // button itself is handled by the button's own click.
    Row(
        modifier = Modifier.clickable { onSelect() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(
            selected = isSelected,
            onClick = { onSelect() }
        )
        // Options that are not PlainText show their id.
        Text(
            text = when(option) {
                is PlainText -> option.text
                else -> option.id
            },
            modifier = Modifier.padding(start = 8.dp)
        )
    }
}
