/*
 * Chooses how a form submits: automatically, or manually through a button that may allow empty
 * submission.
 */
package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Button
import com.galraria.pelvano.foundation.components.TextButton

sealed interface FormSubmission {

    data object Auto: FormSubmission

    data class Manual(
        val button: Button,
        val allowEmptySubmission: Boolean
    ): FormSubmission {
        /**
         * Wraps the title in a TextButton, so the defaults give a Next button that disallows empty
         * submission.
         */
        constructor(
            buttonTitle: String = "Next",
            allowEmptySubmission: Boolean = false
        ): this(
            button = TextButton(text = buttonTitle),
            allowEmptySubmission = allowEmptySubmission
        )
    }
}
