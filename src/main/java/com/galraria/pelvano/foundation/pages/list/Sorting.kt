package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component

import java.util.Comparator

/**
 * Sealed class to define different types of sorting for a Collection component.
 */
sealed class Sorting {
    /** No sorting is applied to the children. */
    data object None : Sorting()

    /**
     * Sorts children based on a property value.
     *
     * @param provider A lambda to get the property value from each child.
     * @param comparator A comparator to compare the property values.
     */
    data class Property<T>(
        val provider: (Component) -> T,
        val comparator: Comparator<T>
    ) : Sorting()
}
