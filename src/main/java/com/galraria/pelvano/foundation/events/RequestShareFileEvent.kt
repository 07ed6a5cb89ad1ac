package com.galraria.pelvano.foundation.events

/**
 * Request to share content as file.
 * @property fileName Target filename.
 * @property content Text content.
 * @property mimeType MIME type (default: text/plain).
 */
data class RequestShareFileEvent(
    val fileName: String,
    val content: String,
    val mimeType: String = "text/plain"
) : Event
