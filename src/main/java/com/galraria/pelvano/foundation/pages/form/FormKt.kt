@file:JvmName("FormKt")

package com.galraria.pelvano.foundation.pages.form

/**
 * Throws IllegalStateException if the builder block never sets id.
 */
fun form(builder: FormBuilder.() -> Unit): Form =
    FormBuilder().apply(builder).build()
