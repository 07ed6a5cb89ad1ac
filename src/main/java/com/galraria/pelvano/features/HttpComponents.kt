package com.galraria.pelvano.features

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.halt.jsonviewer.JsonViewerWidget
import com.galraria.pelvano.features.halt.jsonviewer.toJsonItems
import com.galraria.pelvano.features.models.HashHttpHeaders
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpRequestBody
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.models.HashHttpStatus
import com.galraria.pelvano.foundation.ButtonStyle
import com.galraria.pelvano.foundation.components.TextButton
import com.galraria.pelvano.foundation.components.ui.BodySmallText
import com.galraria.pelvano.foundation.components.ui.HashTextButton
import com.galraria.pelvano.foundation.components.ui.LabelMediumText
import com.galraria.pelvano.foundation.components.ui.TitleSmallText

/**
 * A request as the trace shows it: method and URL, then headers, then body. Compact keeps the URL
 * to one line; truncate keeps the body to a few lines. When editable, the body can be edited and
 * [onEdit] gets the request with the saved body.
 */
@Composable
fun HttpRequest(
    request: HashHttpRequest,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    truncate: Boolean = false,
    editable: Boolean = false,
    onEdit: (HashHttpRequest) -> Unit = {},
) {
    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Row {
            HttpMethod(method = request.method)
            val urlModifier = Modifier.padding(start = 8.dp)
            if (compact) HttpUrlShort(modifier = urlModifier, url = request.url)
            else TitleSmallText(modifier = urlModifier, text = request.url)
        }
        HttpHeaders(headers = request.headers)
        request.body?.let { body ->
            HttpRequestBody(body = body, truncate = truncate, isEditable = editable, onSaveClick = { onEdit(request.withBody(it)) })
        }
    }
}

/**
 * The request body's text. When editable, Edit turns it into a text field, and Save hands back
 * the body with the new content and its size in bytes.
 */
@Composable
fun HttpRequestBody(
    body: HashHttpRequestBody,
    modifier: Modifier = Modifier,
    truncate: Boolean = false,
    isEditable: Boolean = false,
    onSaveClick: (HashHttpRequestBody) -> Unit = {},
) {
    var editing by remember { mutableStateOf(false) }
    var text by remember(body) { mutableStateOf(body.content ?: "") }
    Column(modifier = modifier.fillMaxWidth()) {
        if (editing) {
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = text,
                onValueChange = { text = it },
                textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
            )
        } else {
            body.content?.let { HttpBody(content = it, truncate = truncate) }
        }
        if (isEditable) {
            HashTextButton(
                button = TextButton(text = if (editing) "Save" else "Edit", style = ButtonStyle.Tertiary),
                onClick = {
                    if (editing) onSaveClick(body.copy(content = text, size = text.encodeToByteArray().size.toLong()))
                    editing = !editing
                }
            )
        }
    }
}

/**
 * A response as the trace shows it: status and URL, then headers, then body.
 */
@Composable
fun HttpResponse(
    response: HashHttpResponse,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth().verticalScroll(rememberScrollState())) {
        Row {
            HttpStatusShort(status = response.status)
            TitleSmallText(modifier = Modifier.padding(start = 8.dp), text = response.httpRequest?.url ?: "")
        }
        HttpHeaders(headers = response.headers)
        response.body?.content?.let { HttpBody(content = it, truncate = false) }
    }
}

@Composable
private fun HttpHeaders(headers: HashHttpHeaders) {
    Spacer(Modifier.height(8.dp))
    headers.headers.forEach { (name, values) ->
        BodySmallText(text = "$name: ${values.joinToString(", ")}")
    }
}

/**
 * A JSON body opens in the Json viewer, where objects and arrays fold; any other body shows as text.
 */
@Composable
private fun HttpBody(content: String, truncate: Boolean) {
    Spacer(Modifier.height(8.dp))
    val jsonItems = remember(content) { content.toJsonItems() }
    // The viewer scrolls itself, so it gets a bounded height inside the scrolling column.
    if (jsonItems.isNotEmpty()) JsonViewerWidget(Modifier.heightIn(max = if (truncate) 160.dp else 400.dp), jsonItems)
    else Text(
        text = content,
        style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
        maxLines = if (truncate) 10 else Int.MAX_VALUE,
        overflow = TextOverflow.Ellipsis
    )
}

/**
 * The method's name, or "?" when the trace has none.
 */
@Composable
fun HttpMethod(
    modifier: Modifier = Modifier,
    method: HashHttpMethod?,
) {
    LabelMediumText(modifier = modifier, text = method?.name ?: "?", color = MaterialTheme.colorScheme.primary)
}

/**
 * The status code, coloured by its category; "---" when there is no status yet.
 */
@Composable
fun HttpStatusShort(
    modifier: Modifier = Modifier,
    status: HashHttpStatus?,
) {
    val color = when {
        status == null -> MaterialTheme.colorScheme.onSurfaceVariant
        status.isSuccessful() -> Color(0xFF2E7D32)
        status.isError() -> MaterialTheme.colorScheme.error
        else -> MaterialTheme.colorScheme.tertiary
    }
    LabelMediumText(modifier = modifier, text = status?.code?.toString() ?: "---", color = color)
}

/**
 * The URL on one line, cut at the end when it does not fit.
 */
@Composable
fun HttpUrlShort(
    modifier: Modifier = Modifier,
    url: String,
    includeMethod: Boolean = false,
    includeStatus: Boolean = false,
) {
    Text(
        modifier = modifier,
        text = url,
        style = MaterialTheme.typography.bodySmall,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
    )
}
