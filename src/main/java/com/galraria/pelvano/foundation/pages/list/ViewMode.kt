/*
 * Layout choices for a collection: a list that may be reversed, or a grid whose spanCount defaults
 * to 2; both default to vertical orientation.
 */
package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.Orientation

sealed class ViewMode(){
    data class List(
        val orientation: Orientation = Orientation.Vertical,
        val reversed: Boolean = false
    ): ViewMode()
    data class Grid(
        val orientation: Orientation = Orientation.Vertical,
        val spanCount: Int = 2,
    ): ViewMode()
}
