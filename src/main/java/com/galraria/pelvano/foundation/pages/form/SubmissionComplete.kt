/*
 * Reports a finished form submission, with an optional payload of any type.
 */
package com.galraria.pelvano.foundation.pages.form

data class SubmissionComplete(
    val payload: Any? = null,
    override val page: Form
): FormEvent
