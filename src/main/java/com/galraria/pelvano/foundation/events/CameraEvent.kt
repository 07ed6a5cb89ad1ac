/*
 * Marker interface that groups camera events under the Event type.
 */
package com.galraria.pelvano.foundation.events

interface CameraEvent : Event
