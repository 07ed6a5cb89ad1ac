/*
 * Holds one composable content block for a column that previews the selection components as five
 * sections, each a bold titleMedium heading followed by one field. The fields are a payment-method
 * DropDownField shown through HashDropDownField, vertical and horizontal MultiChoiceField
 * instances shown through HashSelectionField, a country DropDownField also passed to
 * HashSelectionField, and a vertical experience-level MultiChoiceField. The block is stored once
 * in a private property and handed out by the single getter, so callers must run it with a
 * ColumnScope receiver inside a composition. Four 16dp spacers separate the sections, and every
 * field fills the width with 8dp side padding.
 */
package com.galraria.pelvano.preview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.galraria.pelvano.foundation.Orientation
import com.galraria.pelvano.foundation.components.PlainText
import com.galraria.pelvano.foundation.components.selection.DropDownField
import com.galraria.pelvano.foundation.components.selection.MultiChoiceField
import com.galraria.pelvano.foundation.components.ui.HashDropDownField
import com.galraria.pelvano.foundation.components.ui.HashSelectionField

/**
 * The unused warning is silenced because the lambda property is private and is read only through
 * getLambda_1. The lambda value is created once, when the object is first accessed, but its body
 * runs again each time it is invoked during composition, so the option lists are built anew on
 * every run. DropDownField takes its label as a plain String, while MultiChoiceField takes a
 * PlainText label. HashSelectionField accepts both field types, as the country section shows by
 * passing it a DropDownField.
 */
@Suppress("unused")
object `ComposableSingletons$SelectionFieldsPreviewsKt` {
    // Content of the preview column showing the selection fields
    private val lambda_1: @Composable ColumnScope.() -> Unit =
        {
            Text(
                text = "DropDownField",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 8.dp)
            )

            // Basic DropDownField Example
            HashDropDownField(
                field = DropDownField(
                    options = listOf(
                        PlainText(text = "Credit Card"),
                        PlainText(text = "Debit Card"),
                        PlainText(text = "Bank Transfer"),
                        PlainText(text = "PayPal"),
                        PlainText(text = "Cash")
                    ),
                    placeholderText = "Select an option",
                    label = "Payment Method",
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Basic MultiChoiceField Example (Vertical)
            Text(
                text = "MultiChoiceField (Vertical)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 8.dp)
            )

            HashSelectionField(
                field = MultiChoiceField(
                    options = listOf(
                        PlainText(text = "English"),
                        PlainText(text = "Urdu"),
                        PlainText(text = "Arabic")
                    ),
                    label = PlainText(text = "Select your preferred language:"),
                    orientation = Orientation.Vertical,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "MultiChoiceField (Horizontal)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 8.dp)
            )

            HashSelectionField(
                field = MultiChoiceField(
                    options = listOf(PlainText(text = "Male"), PlainText(text = "Female")),
                    label = PlainText(text = "Gender:"),
                    orientation = Orientation.Horizontal,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "DropDownField (Pre-selected)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 8.dp)
            )

            val countryOptions = listOf(
                PlainText(text = "Pakistan"),
                PlainText(text = "India"),
                PlainText(text = "Bangladesh"),
                PlainText(text = "Sri Lanka")
            )

            HashSelectionField(
                field = DropDownField(
                    options = countryOptions,
                    placeholderText = "Select country",
                    label = "Country",
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            )

            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = "MultiChoiceField (Pre-selected)",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(vertical = 8.dp)
            )

            val experienceOptions = listOf(
                PlainText(text = "Beginner"),
                PlainText(text = "Intermediate"),
                PlainText(text = "Advanced"),
                PlainText(text = "Expert")
            )

            HashSelectionField(
                field = MultiChoiceField(
                    options = experienceOptions,
                    label = PlainText(text = "Experience Level:"),
                    orientation = Orientation.Vertical,
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            )
        }

    /**
     * This returns the stored lambda rather than building a new one, so every caller gets the same
     * instance. Because the function type has a ColumnScope receiver, it can only be invoked from
     * a Column's content. The headings read MaterialTheme.typography from whichever theme encloses
     * that call.
     */
    internal fun getLambda_1(): @Composable ColumnScope.() -> Unit {
        // No copy or wrapper is made here, so the identity of the returned value stays stable
        // across calls.
        return lambda_1
    }
}
