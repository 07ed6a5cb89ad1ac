package com.galraria.pelvano.foundation.events

import com.galraria.pelvano.foundation.models.DateTimePickerConstraints

/**
 * Request date and/or time selection.
 * @property constraints Constraints for date picker.
 */
data class RequestDateTime(val constraints: DateTimePickerConstraints? = null) : Event
