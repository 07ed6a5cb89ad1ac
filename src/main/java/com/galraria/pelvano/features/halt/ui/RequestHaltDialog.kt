/*
 * Builds the panels shown when an HTTP exchange is paused: one for a request and one for a
 * response, both drawn inside one shared frame. HaltBodyWrapper owns the layout, with a header row
 * holding an icon, a title and Share, a weighted middle column filled by the caller's content, and
 * a bottom row with Abort and Continue. RequestHaltBody keeps a copy of the request in Compose
 * state and hands that copy to its Continue callback. ResponseHaltBody has nothing to edit, so its
 * Continue reports a fixed empty string.
 */
package com.galraria.pelvano.features.halt.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.HttpRequest
import com.galraria.pelvano.features.HttpResponse
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.foundation.ButtonStyle
import com.galraria.pelvano.foundation.components.TextButton
import com.galraria.pelvano.foundation.components.ui.HashTextButton
import com.galraria.pelvano.foundation.components.ui.TitleMediumText

/**
 * Shows a paused response read-only; onContinue takes a String but is always invoked with "", so
 * callers get no data from it.
 */
@Composable
fun ResponseHaltBody(
    modifier: Modifier = Modifier,
    response: HashHttpResponse,
    onAbort: () -> Unit = {},
    onContinue: (String) -> Unit = {},
    onShareSelected: () -> Unit = {},
) {
    HaltBodyWrapper(
        modifier = modifier,
        title = "Response Details",
        onAbort = onAbort,
        onContinue = {
            onContinue.invoke("")
        },
        onShareSelected = onShareSelected
    ) {
        HttpResponse(
            response = response
        )
    }
}

/**
 * Edits stay in local state and reach the caller only when Continue is pressed; Abort passes
 * nothing on. Because remember is keyed on request, a new request object resets edited and drops
 * any earlier edits.
 */
@Composable
fun RequestHaltBody(
    modifier: Modifier = Modifier,
    request: HashHttpRequest,
    editable: Boolean = false,
    onAbort: () -> Unit = {},
    onContinue: (HashHttpRequest) -> Unit = {},
    onShareSelected: () -> Unit = {},
) {
    // The request as edited in the body; Continue hands this one on.
    var edited by remember(request) { mutableStateOf(request) }
    HaltBodyWrapper(
        modifier = modifier,
        title = "Request Details",
        onAbort = onAbort,
        onContinue = {
            onContinue.invoke(edited)
        },
        onShareSelected = onShareSelected
    ) {
        // compact and truncate are fixed to true, so this body always shows the shortened view;
        // onEdit swaps in the whole new request, which recomposes this call with it.
        HttpRequest(
            request = edited,
            compact = true,
            truncate = true,
            editable = editable,
            onEdit = { edited = it }
        )
    }
}

/**
 * content runs in the ColumnScope of the middle column, so it can use weight and alignment
 * modifiers there.
 */
@Composable
fun HaltBodyWrapper(
    modifier: Modifier = Modifier,
    title: String = "",
    onAbort: () -> Unit = {},
    onContinue: () -> Unit = {},
    onShareSelected: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit
) {
    // The middle column takes weight(1f) and absorbs the spare height, so when modifier gives a
    // bounded height the header stays at the top and the buttons stay at the bottom.
    Column(
        modifier = modifier
            .background(
                MaterialTheme.colorScheme.surface,
            )
            .padding(horizontal = 8.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.Api,
                contentDescription = "Close",
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .size(20.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
            // weight(1f) lets the title fill the free width, which pushes Share to the right end
            // of the header.
            TitleMediumText(
                text = title,
                modifier = Modifier.weight(1f)
            )
            HashTextButton(
                modifier = Modifier.padding(horizontal = 8.dp),
                TextButton(
                    text = "Share",
                    style = ButtonStyle.Tertiary
                ),
                onClick = onShareSelected
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = content
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Abort and Continue both use weight(1f), so they split the width left after the 8 dp
            // spacer evenly; for example, a 360 dp row gives each (360 − 8) / 2 = 176 dp.
            HashTextButton(
                modifier = Modifier.weight(1f),
                TextButton(
                    text = "Abort",
                    style = ButtonStyle.Secondary
                ),
                onClick = onAbort
            )
            Spacer(modifier = Modifier.width(8.dp))
            HashTextButton(
                modifier = Modifier.weight(1f),
                TextButton(
                    text = "Continue",
                    style = ButtonStyle.Primary
                ),
                onClick = onContinue
            )
        }
    }
}
