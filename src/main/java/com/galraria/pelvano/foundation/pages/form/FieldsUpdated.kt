package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Component

/**
 * An event that is triggered in order to update the components of a [Form].
 *
 * @param payload The new list of components for [page].
 * @param page The page that needs its components updated.
 * @see FormEvent
 */
data class FieldsUpdated(
    val payload: List<Component>,
    override val page: Form
) : FormEvent
