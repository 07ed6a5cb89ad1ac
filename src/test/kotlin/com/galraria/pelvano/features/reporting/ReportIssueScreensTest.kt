/*
 * Drives the two-page report form from the debug menu against a StubBackend started in the test.
 * openReportForm points the SDK's base URL at the stub and logs two calls through the API
 * interceptor. The report built from the form then carries those two traces as one zipped
 * attachment. The tests fill in the title and details pages and check the fields and attachment
 * the stub receives. They also cover the required title, the failure dialog for a wrong API key,
 * copying the issue link, and the progress shown while the backend is not yet up. The helpers find
 * the form's fields by label and its icon-only buttons by semantics.
 */
package com.galraria.pelvano.features.reporting

import android.content.ClipboardManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.models.HashHttpStatus
import com.galraria.pelvano.network.InternalConfiguration
import com.galraria.pelvano.shared.initialize
import com.galraria.pelvano.stubs.StubBackend
import com.galraria.pelvano.ui.PelvaNoOverlay
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The report form opened from the debug menu, against the stand-in backend with two calls logged. */
@RunWith(RobolectricTestRunner::class)
class ReportIssueScreensTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * Accepts only this API key and project; a report sent with another key is refused.
     */
    private val stub = StubBackend(apiKey = "key", projectId = "proj")

    @After
    fun stopStub() = stub.stop()

    private fun waitFor(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun field(label: String) = rule.onNode(hasSetTextAction() and hasText(label))

    /** The form's buttons that show only an icon: add step, then each step's remove. */
    private fun iconButtons() = rule.onAllNodes(
        SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and hasAnyAncestor(hasScrollAction()) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
    )

    /**
     * Clicks the button at index, then waits until count icon buttons exist. The count rises by
     * one per added step and falls by one per removed step.
     */
    private fun tapIcon(index: Int, count: Int) {
        iconButtons()[index].performScrollTo().performClick()
        rule.waitUntil(5_000) { iconButtons().fetchSemanticsNodes().size == count }
    }

    private fun openReportForm(apiKey: String = "key", backendUp: Boolean = true) {
        // When backendUp is false the stub is started later by the test, so the first send finds
        // no backend.
        if (backendUp) stub.start()
        PelvaNo.initialized = false
        PelvaNo.initialize(rule.activity, PelvaNoConfig.Builder().apiKey(apiKey).projectId("proj").build())
        // Loaded after initialize, so this definition takes over the SDK's base URL and every
        // report goes to the stub.
        loadKoinModules(module { single { InternalConfiguration(baseUrl = stub.url) } })
        runBlocking {
            listOf("users", "orders").forEach { endpoint ->
                val request = HashHttpRequest(endpoint, "https://host.example/v1/$endpoint", HashHttpMethod.GET)
                // Each endpoint is logged as a halted request and its 200 response, so two traces
                // exist for the report's attachment.
                PelvaNo.apiInterceptor().haltRequest(request)
                PelvaNo.apiInterceptor().haltResponse(HashHttpResponse(request, HashHttpStatus(200, "OK")))
            }
        }
        rule.setContent { PelvaNoOverlay() }
        // onNode expects exactly one clickable node, the overlay's debug menu entry.
        rule.onNode(hasClickAction()).performClick()
        waitFor("Report Issue")
        rule.onNodeWithText("Report Issue").performClick()
        // This is the title field's hint, which shows the form's first page is open.
        waitFor("Be specific and imagine you\u2019re asking a question to another person")
    }

    private fun tapNext() {
        // On the details page Next can be below the visible part of the form, so the form is
        // scrolled to it before the click.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Next"))
        rule.onNodeWithText("Next").performClick()
    }

    /**
     * Matches every indeterminate progress indicator on screen.
     */
    private fun progress() = rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))

    /** Enters the title and goes on to the details page. */
    private fun enterTitle() {
        field("Title").performTextInput("Crash on tap")
        // The title page is short, so Next is clicked without scrolling.
        rule.onNodeWithText("Next").performClick()
        waitFor("Steps to Reproduce")
    }

    /** Sends the report with its priority, severity and steps left as they start. */
    private fun sendTitledReport() {
        enterTitle()
        // Clicking Next on the details page sends the report.
        tapNext()
    }

    private fun entries(zip: ByteArray) =
        ZipInputStream(zip.inputStream()).use { generateSequence { it.nextEntry?.name }.toList() }

    @Test
    fun reportIsFilledInTwoStepsAndSentWithTheTraces() {
        openReportForm()
        rule.onNodeWithText("Report Issue").assertExists()
        enterTitle()

        // Within each choice group the later tap wins: High gives priority "2" and Low gives
        // severity "4 - Low".
        rule.onNodeWithText("Urgent").performClick()
        rule.onNodeWithText("High").performClick()
        rule.onNodeWithText("Critical").performClick()
        rule.onNodeWithText("Low").performClick()
        // Tags typed with a comma are sent joined by "; ".
        field("Tags").performTextInput("ui,net")
        field("Description").performTextInput("It fails")
        field("Step 1").performTextInput("open")
        // Step traces: one step with 2 buttons, add to get 2 steps and 3 buttons, add again to get
        // 3 steps and 4 buttons.
        tapIcon(0, count = 3)
        tapIcon(0, count = 4)
        field("Step 2").performScrollTo().performTextInput("wait")
        field("Step 3").performScrollTo().performTextInput("tap")
        // Index 0 is add and index 1 removes Step 1, so index 2 removes Step 2 ("wait"). That
        // leaves open and tap, as the stepsToReproduce assertion below expects.
        tapIcon(2, count = 3)
        tapNext()

        // The wait ends only once the issue has relations, which the test takes as the trace zip
        // being attached.
        rule.waitUntil(30_000) { stub.issues.values.singleOrNull()?.relations?.isNotEmpty() == true }
        val issue = stub.issues.values.single()
        // The page shows the new issue's link, built from the stub's URL, the project and the
        // issue id.
        waitFor("${stub.url}projects/proj/issues/${issue.id}")
        assertEquals(JsonPrimitive("2"), issue.fields["priority"])
        assertEquals(JsonPrimitive("4 - Low"), issue.fields["severity"])
        assertEquals(JsonPrimitive("ui; net"), issue.fields["tags"])
        assertEquals(JsonPrimitive("It fails"), issue.fields["description"])
        assertEquals(JsonPrimitive("<div>open</div><br/><div>tap</div>"), issue.fields["stepsToReproduce"])
        // Only the end of the title is checked: the stub gets it with text before "/ ".
        assertTrue(issue.fields.getValue("title").toString().endsWith("/ Crash on tap\""))
        // One attachment whose zip holds two entries, one per call logged in openReportForm.
        assertEquals(2, entries(stub.attachments.values.single().bytes).size)
    }

    @Test
    fun emptyRequiredTitleKeepsThePageAndSaysSo() {
        openReportForm()
        // An empty required field shows "Required" as its text.
        field("Title").assert(hasText("Required"))
        // The click on the disabled Next must leave the form on the title page.
        rule.onNodeWithText("Next").assertIsNotEnabled().performClick()
        rule.waitForIdle()
        rule.onNodeWithText("Steps to Reproduce").assertDoesNotExist()
        field("Title").performTextInput("Crash")
        rule.onNodeWithText("Required").assertDoesNotExist()
        rule.onNodeWithText("Next").assertIsEnabled()
    }

    @Test
    fun refusedReportOpensTheFailureDialogWhichTryAgainAndDismissClose() {
        // The stub expects "key", so sending with "wrong" is refused as unauthorized.
        openReportForm(apiKey = "wrong")
        fun closeFailureWith(button: String) {
            waitFor("Unable to create item! Error: Unknown error: Network error: Unauthorized")
            rule.onNodeWithText("Report Failed").assertExists()
            rule.onNodeWithText(button).performClick()
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Report Failed").fetchSemanticsNodes().isEmpty() }
        }
        sendTitledReport()
        // Try Again closes the dialog and leaves the form where it was, so tapNext sends the
        // report again and fails the same way.
        closeFailureWith("Try Again")
        tapNext()
        closeFailureWith("Dismiss")
        // Neither attempt stored an issue.
        assertEquals(0, stub.issues.size)
    }

    @Test
    fun copyLinkLeavesTheIssueLinkOnTheClipboard() {
        openReportForm()
        sendTitledReport()
        rule.waitUntil(30_000) { stub.issues.isNotEmpty() }
        val link = "${stub.url}projects/proj/issues/${stub.issues.values.single().id}"
        waitFor(link)
        rule.onNodeWithText("Copy Link").performClick()
        // The toast is awaited first because the copy and the toast happen after the click
        // returns.
        rule.waitUntil(5_000) { ShadowToast.getTextOfLatestToast() != null }
        val clipboard = rule.activity.getSystemService(ClipboardManager::class.java)
        assertEquals(link, clipboard?.primaryClip?.getItemAt(0)?.text.toString())
        assertEquals("Link copied", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun networkWrapperShowsProgressWhileTheReportIsSent() {
        openReportForm(backendUp = false)
        sendTitledReport()
        // The report is still pending while the progress indicator shows. The stub is started only
        // after that.
        rule.waitUntil(10_000) { progress().fetchSemanticsNodes().isNotEmpty() }
        stub.start()
        // The report then completes against the started stub, and the progress must go away.
        waitFor("Issue Reported")
        rule.waitUntil(10_000) { progress().fetchSemanticsNodes().isEmpty() }
    }
}
