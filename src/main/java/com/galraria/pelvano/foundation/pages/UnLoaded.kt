package com.galraria.pelvano.foundation.pages

/**
 * An event that is triggered when the [page] is unloaded.
 *
 * @param payload Optional field to record any additional data to provide further context to this event.
 * @param page The [Page] being unloaded.
 * @see PageEvent
 */
data class UnLoaded(
    val payload: Any? = null,
    override val page: Page
) : PageEvent
