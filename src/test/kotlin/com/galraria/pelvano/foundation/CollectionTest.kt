/*
 * Tests the collection page built with the collection builder and shown by CollectionCompose on a
 * TestBus. Query, tab and date filters narrow the items on screen in both list and grid modes,
 * while disabled filters pass every item through. Items can be loaded from a bus event and shown
 * under group headers. Removing or adding items emits ItemRemoved or PageError events that report
 * positions and bad indexes.
 */
package com.galraria.pelvano.foundation

import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.galraria.pelvano.foundation.components.PlainText
import com.galraria.pelvano.foundation.components.asPlainText
import com.galraria.pelvano.foundation.components.selection.DateConstraints
import com.galraria.pelvano.foundation.components.selection.DateRanges
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.PageError
import com.galraria.pelvano.foundation.pages.list.DateRangeFilter
import com.galraria.pelvano.foundation.pages.list.Grouping
import com.galraria.pelvano.foundation.pages.list.ItemRemoved
import com.galraria.pelvano.foundation.pages.list.ItemsAdded
import com.galraria.pelvano.foundation.pages.list.QueryFilter
import com.galraria.pelvano.foundation.pages.list.TabsFilter
import com.galraria.pelvano.foundation.pages.list.ViewMode
import com.galraria.pelvano.foundation.pages.list.collection
import com.galraria.pelvano.foundation.pages.tabs.LabelTab
import com.galraria.pelvano.foundation.pages.tabs.TabsRow
import com.galraria.pelvano.foundation.pages.ui.CollectionCompose
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollectionTest {
    @get:Rule
    val rule = createComposeRule()

    private val bus = TestBus()
    private val fruits = listOf("apple", "blueberry", "cherry", "strawberry")

    /**
     * Waits until exactly the named fruits are shown: each fruit must be present if it is named
     * and absent if it is not.
     */
    private fun shows(vararg names: String) = rule.waitUntil(5_000) {
        fruits.all { rule.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() == it in names }
    }

    private fun left(text: String) = rule.onNodeWithText(text).getBoundsInRoot().left

    @Test
    fun collectionListsItsItemsAsListOrGridAndFiltersThemByQueryTabAndDates() {
        // Each fruit was added on the day of its id, counted from the epoch
        val dates = DateRangeFilter(to = 10 * DateRanges.oneDay, from = 0, pickerConstraints = DateConstraints.none) {
            // An item's date is its id as a day count times oneDay plus 1 ms. Apple is at 1,
            // blueberry at oneDay + 1, cherry at 2·oneDay + 1 and strawberry at 3·oneDay + 1.
            it.id.toLong() * DateRanges.oneDay + 1
        }
        val tabs = TabsRow(tabs = listOf(LabelTab("All"), LabelTab("Berries")))
        val collection = collection {
            id = "fruits"
            // Each fruit's id is its index, which the date function above reads back as its day.
            items = fruits.mapIndexed { day, name -> PlainText("$day", text = name) }
            filters = listOf(
                QueryFilter { query, item -> (item as PlainText).text.contains(query) },
                TabsFilter(tabsRow = tabs) { tab, item -> tab == 0 || (item as PlainText).text.endsWith("berry") },
                dates,
            )
        }
        rule.show(bus) { CollectionCompose(collection = collection) }
        shows(*fruits.toTypedArray())

        // "rr" drops only apple.
        rule.onNode(hasSetTextAction()).performTextInput("rr")
        shows("blueberry", "cherry", "strawberry")
        // Tab index 1 keeps names ending in "berry"; tab 0 keeps everything.
        rule.onNodeWithText("Berries").performClick()
        shows("blueberry", "strawberry")

        // Dates typed in the picker's input mode: the first two days only
        rule.onNodeWithContentDescription("Pick dates").performClick()
        rule.onNodeWithContentDescription("Switch to text input mode", substring = true).performClick()
        // Nodes [1] and [2] are the picker's start and end fields. Node [0] is the search field.
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("01011970")
        rule.onAllNodes(hasSetTextAction())[2].performTextInput("01021970")
        rule.onNodeWithText("OK").performClick()
        shows("blueberry")
        // The range ends on the last millisecond of the second day, 2·oneDay − 1. Blueberry at
        // oneDay + 1 falls inside it and cherry at 2·oneDay + 1 does not, so with "rr" and Berries
        // only blueberry is left.
        assertEquals(2 * DateRanges.oneDay - 1, dates.state.value.to)

        rule.onNodeWithText("All").performClick()
        rule.onNode(hasSetTextAction()).performTextClearance()
        // With the tab back on All and the query empty, the date range alone keeps apple and
        // blueberry.
        shows("apple", "blueberry")
        // In list mode both rows start at the same left edge.
        assertEquals(left("apple"), left("blueberry"))
        // In a grid of two columns the search stays, and apple sits beside the dates filter
        runBlocking { collection.changeViewMode(ViewMode.Grid(spanCount = 2)) }
        // Once the grid applies, the two items no longer share a left edge, and apple lies to the
        // right of blueberry.
        rule.waitUntil(5_000) { left("apple") > left("blueberry") }
        // The query filter still works in grid mode.
        rule.onNode(hasSetTextAction()).performTextInput("rr")
        shows("blueberry")
    }

    @Test
    fun disabledFiltersLetEveryItemThrough() {
        val items = fruits.map { it.asPlainText(id = it) }
        val query = QueryFilter(initialQuery = "rr", enabled = false) { query, item -> (item as PlainText).text.contains(query) }
        val tabs = TabsFilter(enabled = false, tabsRow = TabsRow(tabs = listOf(LabelTab("None")))) { _, _ -> false }
        // A disabled filter returns its input unchanged, even with a query that would drop apple
        // and a tab test that rejects everything.
        assertEquals(items, tabs.filter(query.filter(items)))
    }

    private object LoadFruits : Event
    private class FruitsLoaded(val names: List<String>) : Event

    @Test
    fun collectionLoadsItsItemsOverTheBusAndShowsThemByGroup() {
        val collection = collection {
            id = "loaded"
            // Items are grouped by their first character, and each group's header reads "Group"
            // followed by that character.
            grouping = Grouping.Property({ (it as PlainText).text.first() }, { "Group $it".asPlainText() })
            // The page raises LoadFruits once it is initialized. The test waits for it before
            // answering with FruitsLoaded.
            onInitialized = { LoadFruits }
            onEvent = { page, event ->
                if (event is FruitsLoaded) page.setItems(event.names.map { it.asPlainText(id = it) })
            }
        }
        rule.show(bus) { CollectionCompose(collection = collection) }

        rule.waitUntil(5_000) { bus.all<LoadFruits>().isNotEmpty() }
        runBlocking { bus.raiseEvent(FruitsLoaded(listOf("apple", "blueberry", "avocado"))) }
        // ItemsAdded on the bus shows that setItems has taken the loaded names.
        rule.waitUntil(5_000) { bus.all<ItemsAdded>().isNotEmpty() }
        val texts = listOf("Group a", "apple", "avocado", "Group b", "blueberry")
        rule.waitUntil(5_000) { texts.all { rule.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() } }
        val tops = texts.map { rule.onNodeWithText(it).getBoundsInRoot().top }
        // Sorted tops mean each header sits above its items: a holds apple and avocado, and b
        // holds blueberry.
        assertEquals(tops.sorted(), tops)
    }

    @Test
    fun removingAnItemReportsWhereItWasAndBadIndexesRaiseErrors() = runTest {
        val items = fruits.map { it.asPlainText(id = it) }
        val collection = collection { id = "edit"; this.items = items }
        val seen = mutableListOf<Event>()
        // The unconfined dispatcher collects each event as soon as it is emitted, so seen is
        // complete when the calls below return.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { collection.collect { seen += it } }

        // Cherry is at index 2, so ItemRemoved reports 2.
        collection.remove(items[2])
        // Cherry is already gone, so a PageError is emitted instead.
        collection.remove(items[2])
        // Three items remain, and index 4 is past the end, so this emits "Index out of bounds: 4".
        collection.add(items[2], index = 4)

        assertEquals(2, (seen[0] as ItemRemoved).index)
        assertEquals(listOf("Item not found: cherry", "Index out of bounds: 4"), seen.drop(1).map { (it as PageError).error })
    }
}
