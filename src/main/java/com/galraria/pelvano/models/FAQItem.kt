/*
 * Sealed FAQ component with two variants, Flat and Containerized, which share the question, answer
 * and id fields through the base constructor.
 */
package com.galraria.pelvano.models

import com.galraria.pelvano.foundation.components.BaseComponent

sealed class FAQItem(
    val question: String,
    val answer: String,
    id: String = ""
): BaseComponent(id) {
    /**
     * Adds no members of its own, so only its type sets it apart from Containerized.
     */
    class Flat(
        id: String = "",
        question: String,
        answer: String,
    ): FAQItem(
        question = question,
        answer = answer,
        id = id
    )

    class Containerized(
        id: String = "",
        question: String,
        answer: String,
    ): FAQItem(
        question = question,
        answer = answer,
        id = id
    )
}
