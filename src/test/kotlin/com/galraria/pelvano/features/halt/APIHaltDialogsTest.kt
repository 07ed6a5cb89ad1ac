/*
 * Drives the API Halt flow as a host would. An OkHttp client with OkHttpAPIHaltInterceptor posts
 * to a MockWebServer on a background thread while PelvaNoOverlay is composed in a test activity,
 * and the test answers the dialogs by clicking their buttons. setUp clears FileProvider's cached
 * roots, starts PelvaNo again against the activity, turns halting on through the DataStore key and
 * then composes the overlay. Each test checks both what the dialogs show and what the host's call
 * finally returns or fails with. The server's request count tells whether a call reached it.
 */
package com.galraria.pelvano.features.halt

import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.forgetFileProviderRoots
import com.galraria.pelvano.features.common.DataStoreKeysRegistry
import com.galraria.pelvano.halt.OkHttpAPIHaltInterceptor
import com.galraria.pelvano.shared.DataStore
import com.galraria.pelvano.shared.initialize
import com.galraria.pelvano.ui.PelvaNoOverlay
import java.io.File
import java.util.concurrent.CompletableFuture
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A host's call halted by API Halt: the request and response dialogs over PelvaNo's overlay. */
@RunWith(RobolectricTestRunner::class)
class APIHaltDialogsTest {
    /**
     * Gives a ComponentActivity, which serves both as the Context for initialize and as the host
     * for setContent.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    /**
     * A getter, so each read asks the server for its URL, including the port it is listening on.
     */
    private val url get() = server.url("/v1/orders").toString()

    @Before
    fun setUp() {
        // Runs before initialize so FileProvider builds its roots again from this test's own
        // folders.
        forgetFileProviderRoots()
        PelvaNo.initialized = false
        PelvaNo.initialize(rule.activity, PelvaNoConfig.Builder().apiKey("k").projectId("p").build())
        // Halting is on before the overlay is composed; only the last test turns it off again.
        halt(true)
        rule.setContent { PelvaNoOverlay() }
    }

    @After
    fun tearDown() {
        server.shutdown()
        // Cleared again so the next test starts from empty roots as well.
        forgetFileProviderRoots()
    }

    private fun halt(on: Boolean) =
        KoinPlatform.getKoin().get<DataStore>().putBoolean(DataStoreKeysRegistry.FEATURE_HALT_REQUEST_ACTIVE, on)

    /** The host POSTs on a background thread; the result is the body it read, or its failure. */
    private fun post(): CompletableFuture<Result<String>> {
        // A new client for each call; the interceptor holds the call until a dialog button answers
        // it.
        val client = OkHttpClient.Builder().addInterceptor(OkHttpAPIHaltInterceptor()).build()
        val request = Request.Builder().url(url).header("X-Trace", "one")
            .post("""{"item":"tea"}""".toRequestBody("application/json".toMediaType())).build()
        // runCatching turns an aborted call's exception into a failed Result, so tests read its
        // message instead of the future failing.
        return CompletableFuture.supplyAsync { runCatching { client.newCall(request).execute().use { it.body!!.string() } } }
    }

    private fun CompletableFuture<Result<String>>.result(): Result<String> {
        // get() is called only once the future is done, so it never blocks the test thread.
        waitFor { isDone }
        return get()
    }

    /** Waits with the main looper running, as the overlay's collectors need it. */
    private fun waitFor(condition: () -> Boolean) = rule.waitUntil(5_000) { rule.waitForIdle(); condition() }

    /**
     * With shown = false, it waits until no node with the text is left.
     */
    private fun await(text: String, shown: Boolean = true) =
        waitFor { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == shown }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    @Test
    fun continuedCallGoesOnAsEditedAndTheHostGetsItsResponse() {
        // Queued before the post, so the server answers the request with this body when it
        // arrives.
        server.enqueue(MockResponse().setBody("""{"id":1}""").setHeader("Content-Type", "application/json"))
        val call = post()
        // Only the request dialog opens first; nothing has been sent to the server yet.
        await("Request Details")
        // JSON bodies show in the Json viewer, a row per value.
        listOf("POST", url, "X-Trace: one", "\"tea\"").forEach { rule.onNodeWithText(it).assertExists() }
        click("Edit")
        // onNode requires exactly one match, so this is the body editor that Edit opened.
        rule.onNode(hasSetTextAction()).performTextReplacement("""{"item":"milk"}""")
        click("Save")
        // Continue sends the edited request on to the server, and the response dialog replaces the
        // request dialog.
        click("Continue")
        await("Response Details")
        await("Request Details", shown = false)
        // The JSON body {"id":1} shows its one value as the row "1".
        listOf("200", url, "Content-Type: application/json", "1").forEach { rule.onNodeWithText(it).assertExists() }
        // The server received the edited body, not the one the host sent.
        assertEquals("""{"item":"milk"}""", server.takeRequest().body.readUtf8())
        click("Continue")
        // After Continue in the response dialog, the host reads the server's body unchanged.
        assertEquals("""{"id":1}""", call.result().getOrThrow())
        await("Response Details", shown = false)
    }

    @Test
    fun abortInEitherDialogClosesItAndFailsTheHostsCall() {
        val first = post()
        await("Request Details")
        click("Abort")
        // Abort fails the host's call with this message before anything is sent, so the server's
        // count stays 0.
        assertEquals("Request aborted by user", first.result().exceptionOrNull()?.message)
        await("Request Details", shown = false)
        assertEquals(0, server.requestCount)

        server.enqueue(MockResponse().setBody("ok"))
        val second = post()
        await("Request Details")
        click("Continue")
        await("Response Details")
        click("Abort")
        assertEquals("Request aborted by user", second.result().exceptionOrNull()?.message)
        await("Response Details", shown = false)
        // requestCount is cumulative: this abort came after the request was sent, so the server
        // saw exactly one request in total.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun shareWritesTheShownCallToACacheFileAndStartsTheChooser() {
        server.enqueue(MockResponse().setBody("""{"id":1}"""))
        // Robolectric's shadow application records started activities instead of launching them.
        val app = shadowOf(rule.activity.application)
        fun sharedText(): String {
            waitFor { app.peekNextStartedActivity() != null }
            val chooser = app.nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // The chooser wraps the share intent; the last path segment of its EXTRA_STREAM URI
            // names the file written in cacheDir.
            val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
            return File(rule.activity.cacheDir, uri.lastPathSegment!!).readText()
        }
        val call = post()
        await("Request Details")
        click("Share")
        val request = sharedText()
        // The shared request text holds a "--> POST" line with the URL, and the body as it was
        // sent.
        assertTrue(request, request.contains("--> POST $url") && request.contains("""{"item":"tea"}"""))
        click("Continue")
        await("Response Details")
        click("Share")
        // The shared response text holds its status line, marked with "<--".
        assertTrue(sharedText().contains("<-- 200 OK $url"))
        click("Continue")
        assertEquals("""{"id":1}""", call.result().getOrThrow())
    }

    @Test
    fun withApiHaltOffTheCallPassesWithNoDialog() {
        // Turned off after setUp turned it on; the overlay is already composed but shows no dialog
        // for this call.
        halt(false)
        server.enqueue(MockResponse().setBody("ok"))
        assertEquals("ok", post().result().getOrThrow())
        // Waits for idle so that a dialog opened late would still be found by the checks below.
        rule.waitForIdle()
        assertTrue(rule.onAllNodesWithText("Request Details").fetchSemanticsNodes().isEmpty())
        assertTrue(rule.onAllNodesWithText("Response Details").fetchSemanticsNodes().isEmpty())
    }
}
