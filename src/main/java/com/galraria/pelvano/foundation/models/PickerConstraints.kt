package com.galraria.pelvano.foundation.models

import com.galraria.pelvano.foundation.components.selection.DateSelectionConstraint

/**
 * The earliest and latest dates a date picker offers; the same bounds as a date field's.
 */
typealias DateTimePickerConstraints = DateSelectionConstraint

/**
 * The earliest and latest dates a date range picker offers.
 */
typealias DateTimeRangePickerConstraints = DateSelectionConstraint
