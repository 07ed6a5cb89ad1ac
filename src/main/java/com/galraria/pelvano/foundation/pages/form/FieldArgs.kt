package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.pages.PageArgs

/**
 * [PageArgs] containing the data required to initialize a field's state.
 *
 * @property fieldId The identifier of the field this state is designed for.
 * @property initialValue The value which this field begins with.
 * @property enabled Whether the field is enabled; defaults to true.
 */
data class FieldArgs(
    val fieldId: String,
    val initialValue: Any?,
    val enabled: Boolean = true
) : PageArgs
