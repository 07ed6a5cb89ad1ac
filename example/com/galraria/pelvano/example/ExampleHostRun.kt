/*
 * Drives the example host end to end under Robolectric and prints the texts on screen at each
 * step. The companion's start runs before the rule launches the activity, so both system
 * properties are set before ExampleApplication.onCreate reads the backend address and before load
 * reads the API address. The API server gets two queued JSON replies, one for each of the two
 * paths the Load button asks for. Each step waits up to ten seconds for its sign of progress
 * before the next tap.
 */
package com.galraria.pelvano.example

import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import com.galraria.pelvano.stubs.StubBackend
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Runs the example host under Robolectric, with the stand-in backend and a small API of its own:
 * loads two things, taps the bug button and prints what the screen shows. The README's start
 * command runs it; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ExampleApplication::class)
class ExampleHostRun {
    @get:Rule
    val rule = createAndroidComposeRule<ExampleActivity>()

    @Test
    fun run() {
        rule.onNodeWithText("Load").performClick()
        // Both loads ran, since requestCount counts the requests the API server has received, here
        // one for users and one for orders.
        rule.waitUntil(10_000) { api.requestCount == 2 }
        print("The host's screen", rule.onRoot().fetchSemanticsNode())
        // The bug button is taken to be the one clickable node other than Load; the click fails if
        // more than one node matches.
        rule.onNode(hasClickAction() and !hasText("Load")).performClick()
        // The menu is open once its "Dark Mode" entry exists.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Dark Mode").fetchSemanticsNodes().isNotEmpty() }
        // Every root is printed, because the menu may sit in a window of its own with a separate
        // semantics root.
        rule.onAllNodes(isRoot()).fetchSemanticsNodes().forEach { print("After tapping the bug button", it) }
        rule.onNodeWithText("Network Trace").performClick()
        // Two "GET" texts mean the trace lists both calls.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("GET").fetchSemanticsNodes().size == 2 }
        print("Network Trace", rule.onRoot().fetchSemanticsNode())
    }

    /**
     * Walks the tree depth first, so texts print in layout order; each node's Text value is a
     * list, and each entry gets its own line.
     */
    private fun print(title: String, root: SemanticsNode) {
        println("== $title")
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("   $it") }
            node.children.forEach(::walk)
        }
        walk(root)
    }

    companion object {
        private val backend = StubBackend(ExampleApplication.API_KEY, ExampleApplication.PROJECT_ID)
        private val api = MockWebServer()

        @BeforeClass
        @JvmStatic
        fun start() {
            backend.start()
            repeat(2) { api.enqueue(MockResponse().setBody("""{"items":[]}""").setHeader("Content-Type", "application/json")) }
            System.setProperty("pelvano.backend", backend.url)
            System.setProperty("example.api", api.url("/v1/").toString())
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            api.shutdown()
            backend.stop()
        }
    }
}
