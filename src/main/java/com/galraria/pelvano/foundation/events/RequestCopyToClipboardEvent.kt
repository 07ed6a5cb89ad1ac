package com.galraria.pelvano.foundation.events

/**
 * Request to copy text to clipboard.
 * @property payload Text to copy.
 * @property successMessage Message shown on success.
 */
data class RequestCopyToClipboardEvent(val payload: String, val successMessage: String) : Event
