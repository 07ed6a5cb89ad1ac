/*
 * Tests the stepper and tabs pager containers, each built from one-field form pages made by page.
 * The first two tests render the containers and read the events that reach the TestBus. The last
 * collects the stepper's own event flow and calls step and setActive directly to check how the
 * index is bounded.
 */
package com.galraria.pelvano.foundation

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galraria.pelvano.foundation.components.ui.PageCompose
import com.galraria.pelvano.foundation.components.text.TextField
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.ActivePageChanged
import com.galraria.pelvano.foundation.pages.PageError
import com.galraria.pelvano.foundation.pages.form.SubmissionComplete
import com.galraria.pelvano.foundation.pages.form.form
import com.galraria.pelvano.foundation.pages.stepper.Completed
import com.galraria.pelvano.foundation.pages.stepper.stepper
import com.galraria.pelvano.foundation.pages.tabs.LabelTab
import com.galraria.pelvano.foundation.pages.tabs.tabsPager
import com.galraria.pelvano.foundation.pages.ui.StepperCompose
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepperTabsTest {
    @get:Rule
    val rule = createComposeRule()

    private val bus = TestBus()

    /** A one-field form that submits what was typed in it. */
    private fun page(id: String, label: String) = form {
        // Qualified with this because the parameter named id shadows the builder's property.
        this.id = id
        // The label doubles as the field id, so getFieldValue(label) reads what was typed.
        components = listOf(TextField(id = label, label = label))
        onSubmitted = { SubmissionComplete(getFieldValue(label), this) }
    }

    @Test
    fun stepperWalksItsPagesAndCompletesWithWhatTheyGathered() {
        val stepper = stepper {
            id = "steps"
            pages = listOf(page("first", "Name"), page("second", "Town"))
            // Each page's submission is stored in extras under that page's id before step(1) moves
            // on. Stepping past the second page completes the stepper, and the Completed payload
            // is that extras map.
            onEvent = { stepper, event ->
                if (event is SubmissionComplete) {
                    stepper.extras[event.page.id] = event.payload!!
                    stepper.step(1)
                }
            }
        }
        rule.show(bus) { StepperCompose(stepper = stepper) }

        // Only one page is on screen at a time, so exactly one text input matches.
        rule.onNode(hasSetTextAction()).performTextInput("Ann")
        rule.onNodeWithText("Next").performClick()
        // The Town label appearing marks the move to the second page.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Town")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Oslo")
        rule.onNodeWithText("Next").performClick()

        rule.waitUntil(5_000) { bus.all<Completed>().isNotEmpty() }
        assertEquals(mapOf("first" to "Ann", "second" to "Oslo"), bus.all<Completed>().single().payload)
    }

    @Test
    fun tabsPagerSwitchesToTheTappedTab() {
        val pager = tabsPager {
            id = "tabs"
            pages = listOf(page("one", "Alpha"), page("two", "Beta"))
            tabs = listOf(LabelTab("One"), LabelTab("Two"))
        }
        rule.show(bus) { PageCompose(page = pager) }
        rule.onNodeWithText("Alpha").assertExists()

        rule.onNodeWithText("Two").performClick()
        rule.onNodeWithText("Beta").assertExists()
        rule.onNodeWithText("Alpha").assertDoesNotExist()
        // Tapping the tab raises ActivePageChanged from index 0 to index 1.
        rule.waitUntil(5_000) { bus.all<ActivePageChanged>().any { it.newIndex == 1 && it.previousIndex == 0 } }
    }

    @Test
    fun stepsStayWithinThePagesAndStepPastTheLastCompletes() = runTest {
        val stepper = stepper { id = "rules"; pages = listOf(page("a", "A"), page("b", "B")) }
        val seen = mutableListOf<Event>()
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { stepper.collect { seen += it } }

        // step returns the current index plus the offset. From 0 that is -1, which is neither
        // applied nor reported, since the first event collected is the PageError below.
        assertEquals(-1, stepper.step(-1))
        // Index 5 is out of bounds for two pages, so the active page stays 0 and a PageError is
        // raised.
        stepper.setActive(5)
        // From 0, two steps land on 2, the page count. This raises Completed but leaves the index
        // at 0, as the next step(1) returning 1 shows.
        assertEquals(2, stepper.step(2))
        assertEquals(1, stepper.step(1))
        // From 1, one more step reaches 2 again, which raises the second Completed while the index
        // stays at 1.
        assertEquals(2, stepper.step(1))

        assertEquals(1, stepper.activePageIndex.value)
        assertEquals("Index:5 out of bounds, total pages: 2", (seen[0] as PageError).error)
        // Only the move to page 1 raised ActivePageChanged.
        assertEquals(listOf(1), seen.filterIsInstance<ActivePageChanged>().map { it.newIndex })
        assertEquals(2, seen.filterIsInstance<Completed>().size)
    }
}
