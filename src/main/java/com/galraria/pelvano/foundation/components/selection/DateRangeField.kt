package com.galraria.pelvano.foundation.components.selection

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.models.DateRangeItem

/**
 * A Date Range field is used to allow a user to select two dates from an interactive calendar.
 * For example, think of a trips booking website. Once the user chooses start and end date of
 * their next adventure, a single selection is made which contains both. This selection is used for
 * rendering the value of this input field as well as the range is validated.
 * @param id unique identifier of this instance
 * @param top the component positioned above this input, primarily used for header
 * @param bottom the component positioned below this input, primarily used for footer, subtle notices like validation issues (if any)
 * @param start the component placed at the start (left in LTR and right in RTL) of the input selector in the midst (synonymous to <Input/> of html)
 * @param end the component placed at the end (right in LTR and left in RTL) of the input selector in the midst (synonymous to <Input/> of html)
 * @param required whether this is a mandatory field or optional to fill
 * @param value the initial [DateRangeItem] of this input (if any) pre-populated
 * @param fieldPresence depending on this value the user may or may not see this component
 * @param selectionMode whether the field select only a date (as single date field) or range of dates (as date range field)
 * @param constraints minimum and maximum limits on the date/date-range selection of the field
 * @param labelFirst label of the first date, e.g. Start, From
 * @param labelSecond label of the second date, e.g. End, To
 * @param format the format in which date will be displayed, e.g. mmm d yyyy,
 * mm dd yyyy, dd mm yyyy, etc.
 *
 * @see DateRangeValidation
 */
class DateRangeField(
    id: String = "",
    top: Component? = null,
    bottom: Component? = null,
    start: Component? = null,
    end: Component? = null,
    required: Boolean = true,
    value: DateRangeItem? = null,
    fieldPresence: Presence = Presence.Visible,
    validation: DateRangeValidation = DateRangeValidation(DateRanges.indefinite),
    val selectionMode: DateSelectionMode = DateSelectionMode.Range,
    val constraints: DateSelectionConstraint = DateConstraints.none,
    val labelFirst: String = "",
    val labelSecond: String = "",
    val format: String
) : SelectionInputField(
    validation = validation,
    id = id,
    top = top,
    bottom = bottom,
    start = start,
    end = end,
    required = required,
    selectedValue = value,
    fieldPresence = fieldPresence,
    items = emptyList()
)
