/*
 * Form event marking submission, carrying an optional payload that defaults to null.
 */
package com.galraria.pelvano.foundation.pages.form

data class Submitted(val payload: Any? = null, override val page: Form) : FormEvent
