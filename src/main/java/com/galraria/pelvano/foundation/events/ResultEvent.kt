package com.galraria.pelvano.foundation.events

/**
 * Result return event.
 * @property payload Result data.
 * @property status Result status.
 * @property resultId Target ID.
 * @property resultKey Target Key.
 */
data class ResultEvent(
    val payload: Any, val status: Int, val resultId: String? = null, val resultKey: String? = null,
) : Event
