/*
 * Shows one traced call on a single screen, its request over its response with a divider between
 * them. Both parts get weight 1f, so each scrolls within its own share of the height.
 */
package com.galraria.pelvano.features.networktrace.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.HttpRequest
import com.galraria.pelvano.features.HttpResponse
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.ui.PelvaNoCompose

/**
 * One traced call in full: its request above, its response below.
 */
@Composable
fun APICallDetailsScreen(
    modifier: Modifier = Modifier,
    networkCall: HashHttpResponse,
) {
    PelvaNoCompose(title = "API Call Details", modifier = modifier) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
            // With no request recorded only the response is weighted, and it takes all the height
            // left under the divider.
            networkCall.httpRequest?.let { HttpRequest(request = it, modifier = Modifier.weight(1f)) }
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))
            // The response also carries the URL shown in its own header row.
            HttpResponse(response = networkCall, modifier = Modifier.weight(1f))
        }
    }
}
