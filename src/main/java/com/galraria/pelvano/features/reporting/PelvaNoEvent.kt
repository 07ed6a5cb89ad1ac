/*
 * Marker type that puts reporting events under the shared Event type.
 */
package com.galraria.pelvano.features.reporting

import com.galraria.pelvano.foundation.events.Event

interface PelvaNoEvent : Event
