/*
 * Filter component that keeps only the items whose timestamp, taken from timeStampProvider, lies
 * inside a date-time range held in a state flow. updateRange replaces that range, and filter reads
 * it for each item.
 */
package com.galraria.pelvano.foundation.pages.list

import com.galraria.pelvano.foundation.components.BaseComponent
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.models.DateTimeRange
import com.galraria.pelvano.foundation.models.DateTimeRangePickerConstraints
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Every instance gets the fixed id "query_filter" and starts out Visible.
 */
class DateRangeFilter(
    val to: Long,
    val from: Long,
    enabled: Boolean = true,
    val pickerConstraints: DateTimeRangePickerConstraints,
    val timeStampProvider: (Component) -> Long
) : BaseComponent(
    id = "query_filter",
    enabled = enabled,
    presence = Presence.Visible
), Filter<DateTimeRange> {

    /**
     * The constructor takes to before from, but the initial range is built as DateTimeRange(from,
     * to).
     */
    private val _state = MutableStateFlow<DateTimeRange>(DateTimeRange(from, to))

    override val state: StateFlow<DateTimeRange>
        get() = _state

    fun updateRange(from: Long, to: Long) {
        _state.value = DateTimeRange(from, to)
    }

    /**
     * When the filter is disabled or its presence is Forgotten, the input list comes back
     * unchanged. Otherwise the current range and timeStampProvider are applied to each item in
     * turn.
     */
    override fun filter(items: List<Component>): List<Component> {
        return if (enabled.value && presence.value != Presence.Forgotten) items.filter {
            state.value.isWithin(timeStampProvider(it))
        } else items
    }
}
