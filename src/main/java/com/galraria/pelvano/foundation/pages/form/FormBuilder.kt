/*
 * Assembles a Form from settable properties. build checks that an id was set, then wraps the
 * handler properties in one mapper that picks a handler by event type, and passes the emitter and
 * submission mode through. Each handler defaults to returning its event unchanged.
 */
package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.Loaded
import com.galraria.pelvano.foundation.pages.PageBuilder
import com.galraria.pelvano.foundation.pages.PageError
import com.galraria.pelvano.foundation.pages.UnLoaded

class FormBuilder : PageBuilder<Form>() {
    var components: List<Component> = emptyList()
    /**
     * Defaults to a manual submit button titled Next that rejects empty submission.
     */
    var formSubmission: FormSubmission = FormSubmission.Manual()
    var onSubmitted: Form.(Submitted) -> Event = { it }
    var onFieldsUpdated: Form.(FieldsUpdated) -> Event =  { it }
    var onFieldsStateUpdate: Form.(FieldsStateUpdate) -> Event =  { it }
    /**
     * Receives every event that no earlier branch of the mapper matches.
     */
    var onComponentEvent: Form.(Event) -> Event = { it }

    /**
     * checkNotNull throws IllegalStateException with this message when id is null, so id must be
     * set before build.
     */
    override fun build(): Form = checkNotNull(id) { "ID has not been set on this builder." }.let { id ->
        Form(
            id = id,
            components = components,
            // Routes each event to the matching handler of this builder
            mapper = { event ->
                when(event) {
                    is Initialized -> onInitialized(event)
                    is PageError -> onPageError(event)
                    is Loaded -> onLoaded(event)
                    is UnLoaded -> onUnLoaded(event)
                    is Submitted -> onSubmitted(event)
                    is FieldsUpdated -> onFieldsUpdated(event)
                    is FieldsStateUpdate -> onFieldsStateUpdate(event)
                    else -> onComponentEvent(event)
                }
            },
            emitter = onEvent,
            formSubmission = formSubmission
        )
    }
}
