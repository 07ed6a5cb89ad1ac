/*
 * Groups a required body component with optional top, bottom, start and end components; id,
 * enabled and presence pass to BaseComponent.
 */
package com.galraria.pelvano.foundation.components

class ComponentWrapper(
    id: String = "",
    enabled: Boolean = true,
    presence: Presence = Presence.Visible,
    val body: Component,
    val top: Component? = null,
    val bottom: Component? = null,
    val start: Component? = null,
    val end: Component? = null,
) : BaseComponent(
    id = id,
    enabled = enabled,
    presence = presence
)
