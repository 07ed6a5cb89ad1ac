package com.galraria.pelvano.foundation.pages.form

/**
 * An event that is triggered when [FormFieldsState] needs to be updated.
 *
 * @param payload The updated [FormFieldsState].
 * @param page The page containing the value to be updated.
 * @see FormEvent
 */
data class FieldsStateUpdate(
    val payload: FormFieldsState,
    override val page: Form
) : FormEvent
