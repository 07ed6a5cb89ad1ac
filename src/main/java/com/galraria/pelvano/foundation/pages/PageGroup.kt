/*
 * A page holding child pages, with lookup by index or id and an observable active index that is
 * set by a suspending call.
 */
package com.galraria.pelvano.foundation.pages

import kotlinx.coroutines.flow.StateFlow

public interface PageGroup: Page {
    public val pages: List<Page>
    public val activePageIndex : StateFlow<Int>
    public fun getPage(index: Int): Page?
    public fun getPage(id: String): Page?
    public suspend fun setActive(index: Int)
}
