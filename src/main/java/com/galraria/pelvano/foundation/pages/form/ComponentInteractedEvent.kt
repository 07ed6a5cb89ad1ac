package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Component

/**
 * An event that is triggered when a [Component] is interacted with.
 *
 * @param payload The [Component] that was interacted with.
 * @param page The [Form] the interaction belongs to.
 * @param value Optional value carried along with the interaction.
 * @see FormEvent
 */
data class ComponentInteractedEvent(
    val payload: Component,
    override val page: Form,
    val value: Any?
) : FormEvent
