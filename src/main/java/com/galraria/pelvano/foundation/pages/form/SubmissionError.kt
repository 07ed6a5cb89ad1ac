/*
 * Reports a failed form submission and lists the input fields found invalid.
 */
package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.InputField

data class SubmissionError(
    val invalidFields: List<InputField<*>> = emptyList(),
    override val page: Form
): FormEvent
