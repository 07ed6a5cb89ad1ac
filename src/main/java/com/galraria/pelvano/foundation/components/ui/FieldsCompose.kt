/*
 * Chooses the composable for an input field by its runtime type. Text, media and selection fields
 * go to their own drawing functions with the modifier passed through.
 */
package com.galraria.pelvano.foundation.components.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.galraria.pelvano.foundation.components.InputField
import com.galraria.pelvano.foundation.components.media.MediaField
import com.galraria.pelvano.foundation.components.selection.SelectionInputField
import com.galraria.pelvano.foundation.components.text.TextInputField

//region FIELDS
@Composable
fun HashField(
    modifier: Modifier = Modifier,
    field: InputField<*>
) {
    // Branches are tested in order, so a field matching several types takes the first; any other
    // field type draws nothing.
    when(field) {
        is TextInputField -> HashTextField(
            modifier = modifier,
            textInputField = field
        )

        is MediaField -> HashMediaField(
            modifier = modifier,
            mediaInputField = field
        )

        is SelectionInputField -> HashSelectionField(
            modifier = modifier,
            selectionInputField = field
        )

        else -> {}
    }
}
//endregion
