/*
 * Marker subtype of PageEvent that adds no members; PageAdded implements it.
 */
package com.galraria.pelvano.foundation.pages

public interface PageGroupEvent : PageEvent
