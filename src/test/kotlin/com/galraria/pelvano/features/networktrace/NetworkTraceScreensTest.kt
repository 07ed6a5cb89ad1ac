/*
 * Drives the trace screens through the real overlay. Two OkHttp calls go through
 * OkHttpAPIHaltInterceptor to a MockWebServer, and the debug menu's Network Trace entry is opened
 * before each test. The tests then check the history list's order and search, the details page
 * built from one trace file, and Export All handing a zip to the system chooser. The setup and the
 * three tests share the server, the two URL getters and the waitFor helpers, which poll the
 * semantics tree because the screens load their data asynchronously.
 */
package com.galraria.pelvano.features.networktrace

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.forgetFileProviderRoots
import com.galraria.pelvano.halt.OkHttpAPIHaltInterceptor
import com.galraria.pelvano.shared.initialize
import com.galraria.pelvano.ui.PelvaNoOverlay
import java.io.File
import java.util.zip.ZipFile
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The trace screens: history list from the debug menu, a call's details, export. */
@RunWith(RobolectricTestRunner::class)
class NetworkTraceScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    /**
     * Getters, so each use asks the server for the URL of its current port.
     */
    private val users get() = server.url("/v1/users").toString()
    private val orders get() = server.url("/v1/orders").toString()

    /** GET users answers 200, then POST orders answers 404; then the history list is opened. */
    @Before
    fun setUp() {
        forgetFileProviderRoots()
        // The flag is cleared so that initialize sets things up again against this test's
        // activity.
        PelvaNo.initialized = false
        PelvaNo.initialize(rule.activity, PelvaNoConfig.Builder().apiKey("k").projectId("p").build())
        // MockWebServer answers in the order responses are queued: the first call gets 200 and the
        // second gets 404.
        server.enqueue(MockResponse().setBody("""{"id":1}"""))
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"error":{"code":"none"}}"""))
        val client = OkHttpClient.Builder().addInterceptor(OkHttpAPIHaltInterceptor()).build()
        client.newCall(Request.Builder().url(users).build()).execute().close()
        // A short pause so that the second call is logged later than the first, which gives the
        // newest-first order a clear result.
        Thread.sleep(5)
        val post = """{"item":"tea"}""".toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(orders).header("X-Trace", "two").post(post).build()).execute().close()

        rule.setContent { PelvaNoOverlay() }
        // onNode expects exactly one clickable node, the overlay's entry to the debug menu, before
        // any screen is open.
        rule.onNode(hasClickAction()).performClick()
        waitFor("Network Trace")
        rule.onNodeWithText("Network Trace").performClick()
        // The list is ready once the users URL is shown.
        waitFor(users)
    }

    @After
    fun tearDown() {
        server.shutdown()
        forgetFileProviderRoots()
    }

    private fun waitFor(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForNo(text: String) =
        rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * A smaller top means the node sits higher on the screen. This is how the tests check that
     * newer calls are listed first.
     */
    private fun top(text: String) = rule.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun historyListsTheCallsNewestFirstAndTheSearchNarrowsThem() {
        listOf("POST", "404", "GET", "200").forEach { rule.onNodeWithText(it).assertExists() }
        // The orders call was made last, so it must sit above the users call.
        assertTrue(top(orders) < top(users))
        assertTrue(top("POST") < top("GET"))
        // The search field may stay empty: it is not a required field.
        rule.onNodeWithText("Required").assertDoesNotExist()

        // "users" matches only the users URL, so the orders row must disappear.
        rule.onNode(hasSetTextAction()).performTextInput("users")
        waitForNo(orders)
        rule.onNodeWithText(users).assertExists()
        rule.onNode(hasSetTextAction()).performTextClearance()
        waitFor(orders)
        // The search also matches the method: "POST" keeps only the orders call.
        rule.onNode(hasSetTextAction()).performTextInput("POST")
        waitForNo(users)
        rule.onNodeWithText(orders).assertExists()
        // Text input appends, so the query becomes "POSTx", which matches nothing and brings up
        // the empty-list message.
        rule.onNode(hasSetTextAction()).performTextInput("x")
        waitFor("No network traces")
    }

    @Test
    fun tappingACallOpensItsDetailsFromItsTraceFile() {
        rule.onNodeWithText(orders).performClick()
        waitFor("API Call Details")
        rule.onNodeWithText("POST").assertExists()
        rule.onNodeWithText("404").assertExists()
        // The request header set on the POST in setUp shows up on the details page.
        rule.onNodeWithText("X-Trace: two").assertExists()
        // 25 is the length of the 404 body {"error":{"code":"none"}}.
        rule.onNodeWithText("Content-Length: 25").assertExists()
        // Both bodies open in the Json viewer; folding "error" hides what it holds.
        rule.onNodeWithText("\"tea\"").assertExists()
        rule.onNodeWithText("\"none\"").assertExists()
        // Clicking the third expand control folds the response's "error" object. "none" then
        // leaves the tree while the "error" key line stays.
        rule.onAllNodesWithContentDescription("expand")[2].performClick()
        rule.onNodeWithText("\"none\"").assertDoesNotExist()
        rule.onNodeWithText("\"error\": ", substring = true).assertExists()
    }

    @Test
    fun exportAllSharesAZipOfEveryTraceThroughTheChooser() {
        rule.onNodeWithText("Export All").performClick()
        val app = rule.activity.application
        // waitForIdle inside the condition lets Compose and the export work move forward.
        // peekNextStartedActivity checks for the chooser without removing it, so
        // nextStartedActivity can take it below.
        rule.waitUntil(5_000) { rule.waitForIdle(); shadowOf(app).peekNextStartedActivity() != null }
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the send intent, and the shared file travels as its EXTRA_STREAM URI.
        val uri = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.galraria.pelvano.fileprovider", uri.authority)
        // The zip is expected in the app's cache folder under the URI's last path segment.
        val zip = File(app.cacheDir, uri.lastPathSegment!!)
        // Two entries, one for each traced call.
        assertEquals(2, ZipFile(zip).use { it.size() })
    }
}
