/*
 * Tests the PelvaNo debug overlay shown over a host screen: the draggable bug button, the debug
 * menu it opens, the API halt and dark mode switches, and the network-status wrapper. setUp
 * initializes the SDK with a test config and then renders a host text with PelvaNoOverlay on top.
 * The tests read SDK objects such as BuildInfoProvider, the halt ValueProvider and the EventBus
 * from the global Koin instance. The menu helpers treat the Dark Mode entry as the sign that the
 * menu is open or closed.
 */
package com.galraria.pelvano.ui

import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipe
import androidx.compose.ui.text.TextLayoutResult
import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.di.HaltEnabledProvider
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.foundation.core.ValueProvider
import com.galraria.pelvano.foundation.events.APICallStatus
import com.galraria.pelvano.foundation.events.APICallStatusEvent
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.shared.BuildInfoProvider
import com.galraria.pelvano.shared.initialize
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

/** A host's screen with PelvaNo's overlay over it. */
@RunWith(RobolectricTestRunner::class)
class PelvaNoOverlayTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun setUp() {
        // The flag is cleared first, so initialize runs from a not-initialized state in every
        // test.
        PelvaNo.initialized = false
        PelvaNo.initialize(rule.activity, PelvaNoConfig.Builder().apiKey("k").projectId("p").build())
        rule.setContent {
            Box(Modifier.fillMaxSize()) {
                Text("Host screen")
                PelvaNoOverlay()
            }
        }
    }

    /**
     * onNode needs a single match, so this finds the bug button only while the menu is closed and
     * nothing else is clickable.
     */
    private fun bugButton() = rule.onNode(hasClickAction())

    private fun openMenu() {
        bugButton().performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Dark Mode").fetchSemanticsNodes().isNotEmpty() }
    }

    private fun closeMenu() {
        rule.onNodeWithContentDescription("Close").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Dark Mode").fetchSemanticsNodes().isEmpty() }
    }

    private fun textColor(text: String): Color {
        val results = mutableListOf<TextLayoutResult>()
        // Runs the node's GetTextLayoutResult action, which fills results with the laid-out text,
        // to read the colour actually used to draw it.
        rule.onNodeWithText(text).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results.single().layoutInput.style.color
    }

    @Test
    fun bugButtonShowsOverTheHostAndDragsWithinItsBounds() {
        rule.onNodeWithText("Host screen").assertExists()
        val root = rule.onRoot().fetchSemanticsNode().boundsInRoot
        // The swipe ends far past the screen, so the button stops clamped at the bottom-right
        // corner, with its right and bottom edges matching the root's within a pixel.
        bugButton().performTouchInput { swipe(center, center + Offset(5_000f, 5_000f)) }
        val moved = bugButton().fetchSemanticsNode().boundsInRoot
        assertEquals(root.right, moved.right, 1f)
        assertEquals(root.bottom, moved.bottom, 1f)
    }

    @Test
    fun bugButtonOpensTheDebugMenuAndClosingItReturnsToTheHost() {
        openMenu()
        listOf("Report Issue", "Network Trace", "API Halt", "Dark Mode").forEach { rule.onNodeWithText(it).assertExists() }
        val build = KoinPlatform.getKoin().get<BuildInfoProvider>()
        // The footer shows the build's version name and code from BuildInfoProvider.
        rule.onNodeWithText("v${build.versionName} (${build.versionCode})").assertExists()
        closeMenu()
        rule.onNodeWithText("Host screen").assertExists()
        bugButton().assertExists()
    }

    @Test
    fun apiHaltToggleIsStoredReadByTheInterceptorAndKept() {
        val koin = KoinPlatform.getKoin()
        openMenu()
        // The first switch is API Halt, off at the start. Turning it on must store true in the
        // provider named HaltEnabledProvider.
        rule.onAllNodes(isToggleable())[0].assertIsOff().performClick()
        rule.waitUntil(5_000) { runBlocking { koin.get<ValueProvider<Boolean>>(named(HaltEnabledProvider)).get() } }
        closeMenu()
        openMenu()
        // Reopening the menu shows that the switch is still on.
        rule.onAllNodes(isToggleable())[0].assertIsOn()
        closeMenu()

        val request = HashHttpRequest(id = "r1", url = "https://example.test/v1/users", method = HashHttpMethod.GET)
        // haltRequest runs on an IO thread and does not finish until the halt UI is answered;
        // runCatching keeps its failure for the check below.
        val call = GlobalScope.async(Dispatchers.IO) { runCatching { PelvaNo.apiInterceptor().haltRequest(request) } }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Request Details").fetchSemanticsNodes().isNotEmpty() }
        // Abort makes the halted call fail with the message Request aborted by user.
        rule.onNodeWithText("Abort").performClick()
        rule.waitUntil(5_000) { call.isCompleted }
        assertEquals("Request aborted by user", runBlocking { call.await() }.exceptionOrNull()?.message)
    }

    @Test
    fun darkModeSwitchesTheMenuColours() {
        openMenu()
        val build = KoinPlatform.getKoin().get<BuildInfoProvider>()
        val footer = "v${build.versionName} (${build.versionCode})"
        val light = textColor(footer)
        // The second switch is Dark Mode; turning it on changes the footer's text colour, and
        // reopening the menu shows the switch still on.
        rule.onAllNodes(isToggleable())[1].assertIsOff().performClick()
        rule.waitUntil(5_000) { textColor(footer) != light }
        assertNotEquals(light, textColor(footer))
        closeMenu()
        openMenu()
        rule.onAllNodes(isToggleable())[1].assertIsOn()
    }

    @Test
    fun networkWrapperShowsProgressThenTheErrorDialog() {
        val bus = KoinPlatform.getKoin().get<EventBus>()
        // InProgress shows an indeterminate progress indicator. Failed then shows the error
        // dialog, and the last check finds no indicator left.
        runBlocking { bus.raiseEvent(APICallStatusEvent(APICallStatus.InProgress)) }
        rule.waitUntil(5_000) { rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isNotEmpty() }
        runBlocking { bus.raiseEvent(APICallStatusEvent(APICallStatus.Failed("timeout"))) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Something Went Wrong!").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(rule.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate)).fetchSemanticsNodes().isEmpty())
    }
}
