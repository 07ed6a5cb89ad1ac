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
import com.galraria.pelvano.foundation.components.text.NumberField
import kotlinx.coroutines.CoroutineScope

@Composable
fun HashNumberField(
    modifier: Modifier,
    field: NumberField,
    coroutineScope: CoroutineScope? = rememberCoroutineScope()
) {
    // Collecting as state recomposes the field each time the value flow emits, so edits made
    // through the field appear here.
    val value by field.value.collectAsState()
    val readOnly = field.readOnly

    // A slot is passed as null, not as an empty lambda, when the field has no content for it; the
    // same rule applies to end, start and bottom.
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

    // ImeAction.Next requests focus moving forward.
    val keyboardOption = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Next,
    )

    // Placeholder text is drawn only when non-empty.
    HashTextBaseField(
        modifier = modifier,
        value = value,
        onChanged = {
            hashNumberFieldChange(coroutineScope, field, it)
        },
        readOnly = readOnly,
        singleLine = field.singleLine,
        keyboardOption = keyboardOption,
        placeHolder = {
            if (field.placeHolder.isNotEmpty()) Text(field.placeHolder)
        },
        top = top,
        end = end,
        start = start,
        bottom = bottom
    )
}
