package com.galraria.pelvano.foundation.events

/**
 * Show a UI prompt.
 * @property payload Message content.
 * @property promptType Prompt type.
 * @property cancellable Can be dismissed.
 * @property promptOptions Prompt options, see [PromptOptions].
 */
data class PromptEvent(
    val payload: String, val promptType: Int, val cancellable: Boolean = true, val promptOptions: Int = 0
) : Event
