/*
 * Builds preview content for network-inspection screens from hard-coded values. The first function
 * shows APIHaltScreen with three trace entries, where the last is a view-model step carrying an
 * error status and a halted display status, together with alert text, inside the app theme. The
 * second function assembles a full HTTP exchange by hand, going from headers and a JSON body to a
 * request and then to a response that wraps that request, and renders it through HttpResponse in
 * preview mode. Data flows one way from these literals into the screens, and no state is kept
 * between compositions.
 */
package com.galraria.pelvano.preview

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.HttpResponse
import com.galraria.pelvano.features.models.HashHttpHeaders
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpRequestBody
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.models.HashHttpResponseBody
import com.galraria.pelvano.features.models.HashHttpStatus
import com.galraria.pelvano.features.models.HashQueryParameters
import com.galraria.pelvano.ui.theme.PelvaNoTheme
import java.util.UUID

@ThemePreviews
@Composable
fun APIHaltPreview() {
    PelvaNoTheme {
        // All three callbacks are empty lambdas, so tapping a trace, the back button or the alert
        // button changes nothing in the preview.
        APIHaltScreen(
            traceItems = listOf(
                previewBasicNetworkTraceTransaction(
                    name = "[previewAuthScope.request.generateAccessToken]",
                    duration = 800
                ),
                previewBasicNetworkTraceTransaction(
                    name = "[previewAuthScope.request.user]",
                    duration = 500
                ),
                previewViewModelTraceTransaction(
                    name = "[previewAuthScope.viewModel.getLogin]",
                    otelStatus = Status.ERROR,
                    displayStatus = HashStatus.HALTED
                )
            ),
            alertDetails = AlertDialogContent(
                title = "This is a preview body",
                body = "some explanation text",
                buttonText = "OK"
            ),
            onTraceClicked = {},
            onBackClicked = {},
            onAlertButtonClicked = {}
        )
    }
}

@Composable
fun APIHaltPreviews() {
    // trimIndent strips the shared leading indentation and the blank first and last lines, so
    // every length computed below counts only the visible JSON text.
    val payload = """
        {
            "mobileNumber": "03001234567",
            "pin": "1234",
            "fpEnabled": "false"
        }
    """.trimIndent()
    val mockRequestHeaders = HashHttpHeaders(
        headers = mapOf(
            "Authorization" to listOf("Bearer your_token_here"),
            "Accept-Encoding" to listOf("gzip, deflate, br"),
            "Content-Type" to listOf("application/json"),
            "User-Agent" to listOf("YourAppName/1.0"),
            "Accept" to listOf("application/json")
        )
    )
    // bodySize is the character count of the trimmed payload, not its encoded byte count; a
    // three-character body such as {} plus a newline would give 3L.
    val mockRequestBody = HashHttpRequestBody(
        body = payload,
        bodyType = "application/json",
        bodySize = payload.length.toLong(),
        bodyEncoding = "UTF-8"
    )
    // The id and timestamp are recomputed on every run of this composable, because neither is
    // wrapped in remember.
    val mockRequest = HashHttpRequest(
        id = UUID.randomUUID().toString(),
        url = "https://safebrowsingohttpgateway.googleapis.com/v1/ohttp/hpkekeyconfig",
        method = HashHttpMethod.POST,
        headers = mockRequestHeaders,
        body = mockRequestBody,
        queryParameters = HashQueryParameters(),
        timestamp = System.currentTimeMillis()
    )
    val mockResponsePayload = """
        {
            "responseCode": "160000",
            "responseStatus": "Success",
            "responseDesc": "File(s) Uploaded Successfully",
            "checksum": null,
            "payLoad": null,
            "additionalInformation": null
        }
    """.trimIndent()
    // Content-Length is derived from the same trimmed string as bodySize below, so the header and
    // the body size always agree.
    val mockResponseHeaders = HashHttpHeaders(
        headers = mapOf(
            "Content-Type" to listOf("application/json"),
            "Server" to listOf("nginx/1.20.1"),
            "Date" to listOf("Wed, 02 Jul 2025 10:30:00 GMT"),
            "Content-Length" to listOf(mockResponsePayload.length.toString()),
            "Connection" to listOf("keep-alive")
        )
    )
    val mockResponseBody = HashHttpResponseBody(
        body = mockResponsePayload,
        bodyType = "application/json",
        bodySize = mockResponsePayload.length.toLong(),
        bodyEncoding = "UTF-8",
        isEmpty = false
    )
    // duration is a fixed 245 ms and is not computed from the request and response timestamps,
    // which both come from the clock when the function runs.
    val mockResponse = HashHttpResponse(
        request = mockRequest,
        status = HashHttpStatus.OK,
        headers = mockResponseHeaders,
        body = mockResponseBody,
        timestamp = System.currentTimeMillis(),
        duration = 245L,
        version = "HTTP/1.1",
        redirects = false
    )
    // isPreview = true is passed so that HttpResponse can treat this data as preview content.
    Surface (modifier = Modifier.fillMaxSize(), content = {
        HttpResponse(
            modifier = Modifier.padding(8.dp),
            response = mockResponse,
            isPreview = true
        )
    })
}
