/*
 * Draws a TabsPager as a tab row over the page at the active index. The index comes from the
 * pager's activePageIndex flow, so a change redraws both the row and the page. A tap launches
 * setActive on the given coroutine scope. PageEventsRelay gets the same pager and scope. A
 * LaunchedEffect keyed on the pager calls initialize once for each pager instance. HashTabsRow is
 * only the row: the caller passes the selected index and is told which index was tapped.
 */
package com.galraria.pelvano.foundation.pages.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.components.ui.HashText
import com.galraria.pelvano.foundation.components.ui.PageCompose
import com.galraria.pelvano.foundation.pages.tabs.LabelTab
import com.galraria.pelvano.foundation.pages.tabs.TabsPager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The pager's tabs above its active page; tapping a tab makes its page active.
 */
@Composable
fun TabsPagerCompose(
    modifier: Modifier = Modifier,
    tabsPager: TabsPager,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    // collectAsState recomposes on each new index. The same value indexes pages below, so it has
    // to stay within the bounds of pages.
    val activeIndex by tabsPager.activePageIndex.collectAsState()
    Column(modifier = modifier) {
        // setActive is a suspending call, so the click handler launches it on coroutineScope
        // rather than calling it directly.
        HashTabsRow(
            tabs = tabsPager.tabs,
            selectedIndex = activeIndex,
            scrollable = tabsPager.scrollEnabled
        ) { coroutineScope.launch { tabsPager.setActive(it) } }
        PageCompose(modifier = Modifier.fillMaxSize(), page = tabsPager.pages[activeIndex])
    }

    // Gets the same scope as the tab clicks, so work for both is tied to the same lifetime.
    PageEventsRelay(tabsPager, coroutineScope)

    // Keyed on tabsPager, this runs when the pager is first composed and runs again only if a
    // different pager instance is passed in.
    LaunchedEffect(tabsPager) {
        tabsPager.initialize()
    }
}

/**
 * A row of label tabs with [selectedIndex] marked, scrolling sideways when [scrollable].
 */
@Composable
fun HashTabsRow(
    modifier: Modifier = Modifier,
    tabs: List<LabelTab>,
    selectedIndex: Int,
    scrollable: Boolean = true,
    onSelect: (Int) -> Unit
) {
    val tabsContent = @Composable {
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = index == selectedIndex,
                onClick = { onSelect(index) },
                text = { HashText(text = tab.title) }
            )
        }
    }
    // Both branches get the same tabsContent and selected index; only the sideways scrolling
    // differs.
    if (scrollable) {
        ScrollableTabRow(selectedTabIndex = selectedIndex, modifier = modifier.fillMaxWidth(), tabs = tabsContent)
    } else {
        TabRow(selectedTabIndex = selectedIndex, modifier = modifier.fillMaxWidth(), tabs = tabsContent)
    }
}
