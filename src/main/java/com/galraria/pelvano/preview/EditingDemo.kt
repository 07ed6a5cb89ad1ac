/*
 * Gives an interactive demo of editing a request body. The body is held in remembered Compose
 * state, handed to HttpRequestBody in editable mode, and replaced when a save comes back. A footer
 * shows the current character count. Each save triggers recomposition, so the editor and the
 * footer both reflect the new content.
 */
package com.galraria.pelvano.preview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.HttpRequestBody
import com.galraria.pelvano.features.models.HashHttpRequestBody
import com.galraria.pelvano.ui.theme.PelvaNoTheme

@Preview
@Composable
fun EditingDemoPreview() {
    PelvaNoTheme {
        EditingDemo()
    }
}

@Composable
fun EditingDemo() {
    // remember keeps the body across recompositions, and assigning through the delegated property
    // is what makes the column redraw after a save.
    var currentBody by remember {
        mutableStateOf(
            HashHttpRequestBody(
                content = """
                    {
                        "username": "john_doe",
                        "email": "john@example.com",
                        "age": 30
                    }
                """.trimIndent(),
                contentType = "application/json",
                contentLength = 100L,
                contentEncoding = "UTF-8"
            )
        )
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = "HTTP Body Editing Demo",
            style = MaterialTheme.typography.headlineMedium
        )

        Text(
            text = "This demonstrates the edit functionality. Click the edit button to modify the JSON content.",
            style = MaterialTheme.typography.bodyMedium
        )

        HttpRequestBody(
            body = currentBody,
            isEditable = true,
            onSaveClick = { newContent ->
                currentBody = currentBody.copy(
                    content = newContent.content,
                    contentLength = newContent.content?.length?.toLong()
                )
                println("Body updated to: $newContent")
            }
        )

        HorizontalDivider(
            modifier = Modifier,
            thickness = DividerDefaults.Thickness,
            color = DividerDefaults.color
        )

        // The footer counts characters in the current content and shows 0 when the content is
        // null.
        Text(
            text = "Current Content Length: ${
                currentBody.content?.length ?: 0
            } characters",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
