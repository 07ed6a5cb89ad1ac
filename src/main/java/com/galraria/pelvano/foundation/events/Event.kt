package com.galraria.pelvano.foundation.events

/**
 * Anything raised on the [EventBus] or passed between components and pages.
 */
interface Event
