package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.Component

/**
 * Defines how the collection should group its children into headers and sub-lists.
 *
 * Grouping specifies a property to extract from each child, and a component
 * template used to render the header for each group a child belongs to.
 */
sealed class Grouping {

    /** No grouping is applied. */
    data object None : Grouping()

    /**
     * Groups children based on a property value.
     *
     * @param selector A lambda that extracts the grouping property.
     * @param header A lambda that takes the property value and returns the [Component]
     * to display as the group header.
     */
    data class Property<T>(
        val selector: (Component) -> T,
        val header: (T) -> Component
    ) : Grouping()
}
