package com.galraria.pelvano.foundation.pages.form

import com.galraria.pelvano.foundation.components.Button
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.InputField
import com.galraria.pelvano.foundation.components.Presence
import com.galraria.pelvano.foundation.components.TextButton
import com.galraria.pelvano.foundation.components.groups.ComponentGroup
import com.galraria.pelvano.foundation.components.media.MediaField
import com.galraria.pelvano.foundation.components.selection.SelectionInputField
import com.galraria.pelvano.foundation.components.text.TextInputField
import com.galraria.pelvano.foundation.events.EmptyEvent
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.BasePage
import com.galraria.pelvano.foundation.pages.Initialized
import com.galraria.pelvano.foundation.pages.PageError
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * The Form class represents a dynamic form that can manage and handle various types of input fields.
 * It allows for field initialization, updates, and listens to field and form-specific events.
 *
 * @property id The unique identifier for the form.
 * @property components The list of input fields associated with the form.
 * @property extras Additional configuration data passed to the form.
 * @property mapper A function to map form-related events to application-specific events.
 * @property emitter A suspending function used to emit events from the form.
 * @property formSubmission Specifies the form submission strategy, which can be either manual or automatic.
 */
class Form(
    id: String = "",
    components: List<Component>,
    extras: MutableMap<String, Any> = mutableMapOf(),
    mapper: Form.(Event) -> Event = { formEvent -> formEvent },
    val emitter: suspend (Form, Event) -> Unit = { _, _ -> },
    val formSubmission: FormSubmission = FormSubmission.Manual(),
) : BasePage(
    id,
    extras,
    mapper = { event -> mapper(this as Form, event) },
) {
    /**
     * A state variable used to track if the form has been initialized.
     *
     * This variable is initially set to `false` and is updated to `true` when the `initialize`
     * method is called on the form. It ensures that initialization is only performed once.
     *
     * @property _initialized The private mutable variable tracking the initialization state.
     */
    private var _initialized = false
    
    /**
     * A private mutable state flow of the list of form components.
     *
     * This field stores the current list of `Component` objects associated with the form and
     * allows other components to observe changes in the list state.
     *
     * The `_formComponents` initially contains the provided list of `Component` objects and is used
     * internally to manage and update the form components as required.
     */
    private val _formComponents = MutableStateFlow(components)

    /**
     * Represents the button used to submit the form. If the form submission type is manual,
     * it uses the provided button. For automatic submissions, it defaults to an empty `TextButton`.
     */
    val submissionButton: Button = when (formSubmission) {
        is FormSubmission.Auto -> TextButton("", "", false)
        is FormSubmission.Manual -> formSubmission.button
    }

    // flatMapLatest drops the subscriptions to the old fields whenever the component list is
    // replaced, so removed fields stop reporting. Only top-level InputFields are observed; fields
    // nested in a ComponentGroup are not. Their validation states combine into one FormFieldsState.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val _fieldsStateUpdateEvents: Flow<Event> = _formComponents
        .map { components -> components.filterIsInstance<InputField<*>>() }
        .flatMapLatest { fields ->
            fields.map { field -> field.validationState }.toTypedArray().fieldsStateUpdateEventsCombine()
        }
        .map { state ->
            // Only manual submission touches the button; AllFieldsPopulated enables it only with
            // allowEmptySubmission, other non-valid states disable it. The button is set before
            // mapping, so the event sees it.
            if (formSubmission is FormSubmission.Manual) {
                submissionButton.setEnabled(
                    when (state) {
                        is FormFieldsState.AllFieldsValid -> true
                        is FormFieldsState.AllFieldsPopulated -> formSubmission.allowEmptySubmission
                        else -> false
                    }
                )
            }
            mapper(this@Form, FieldsStateUpdate(state, this@Form))
        }
        .catch { e ->
            println("error in _fieldsStateUpdate: $e")
            // After catch emits this PageError the flow completes, so no further field state
            // events arrive from this stream.
            emit(PageError("error in _fieldsStateUpdate: $e", page = this@Form))
        }

    // Every top-level component's events are relayed, re-subscribed on each list change. An error
    // ends this stream after one PageError.
    @OptIn(ExperimentalCoroutinesApi::class)
    private val _componentEvents: Flow<Event> = _formComponents.flatMapLatest { fields ->
        fields.map { it.events }.merge().map { event -> mapper(this@Form, event) }
    }
        .catch { e ->
            println("error in _fieldsEvents: $e")
            emit(PageError("error in _fieldsEvents: $e", page = this@Form))
        }

    
    val formComponents: List<Component>
        get() = _formComponents.value

    /**
     * Submits the form. If all visible or hidden input fields are valid, a `Submitted` event is
     * raised, otherwise a `SubmissionError` event with the invalid fields.
     */
    suspend fun submit() {
        // Only top-level InputFields that are Visible or Hidden are checked. A form with none of
        // them submits.
        val invalidFields = formComponents
            .filterIsInstance<InputField<*>>()
            .filter { it.presence.value == Presence.Visible || it.presence.value == Presence.Hidden }
            // a validation state of 10 marks a valid field
            .filter { it.validationState.value != 10 }
        if (invalidFields.isEmpty()) {
            raiseEvent(Submitted(page = this))
        } else {
            raiseEvent(SubmissionError(invalidFields, this))
        }
    }

    /**
     * Retrieves a component from the form based on its unique identifier.
     *
     * @param id The unique identifier of the component to be retrieved.
     * @return The `Component` object if found, or `null` if no component matches the given ID.
     */
    fun getComponent(id: String): Component? = _formComponents.value.find { it.id == id }

    /**
     * Updates the value of a field in the form.
     *
     * @param id The unique identifier of the field whose value needs to be updated.
     * @param value The new value to be set for the specified field.
     */
    suspend fun postValue(
        id: String,
        value: Any?,
    ) {
        // Only the first top-level component with this id is considered; nested fields are not
        // reached. A value of the wrong type fails the cast and is swallowed, leaving the field
        // unchanged. A null for a TextInputField fails the same way, and InputField types not
        // listed below are ignored.
        _formComponents.value.firstOrNull { it.id == id }?.let { field ->
            if (field is InputField<*>) {
                try {
                    when (field) {
                        is TextInputField -> field.setValue(value as String)
                        is SelectionInputField -> field.setValue(
                            value as Component?
                        )
                        is MediaField -> field.setValue(
                            value as String?
                        )
                    }
                } catch (_: Exception) {
                }
            }
        }
    }


    /**
     * Retrieves the value of a form field with the specified ID.
     *
     * @param id the ID of the form field to retrieve the value from
     * @return the value of the form field, or null if the field does not exist or is not an InputField
     */
    fun getFieldValue(id: String): Any? {
        return findFieldValue(id = id, components = formComponents)
    }

    /**
     * Recursively searches for a field value by its id within a list of Component items.
     * This function handles nested ComponentGroups.
     *
     * @param id The id of the field to find.
     * @param components The list of Component items to search within.
     * @return The value of the field, or null if not found.
     */
    private fun findFieldValue(id: String, components: List<Component>): Any? {
        // Depth-first, in list order. A match that holds null is indistinguishable from no match,
        // so the search moves on to later siblings.
        for (component in components) {
            if (component.id == id) {
                if (component is InputField<*>) {
                    return component.value.value
                }
                // A matching id on a non-InputField is skipped; the search continues.
            }

            // A group is searched even when its own id matched.
            if (component is ComponentGroup) {
                val valueFromGroup = findFieldValue(id, component.children.value)
                if (valueFromGroup != null) {
                    return valueFromGroup
                }
            }
        }
        return null
    }

    fun changeFieldPresence(
        fieldId: String,
        presence: Presence,
    ) {
        // Only the first top-level match changes, and no event is raised.
        _formComponents.value.find { component -> component.id == fieldId }?.setPresence(presence)
    }
    /**
     * Adds components to the current list of form components at the specified index.
     * The operation will only proceed if the index is within the valid range of the
     * current form components list. Upon successful addition, a `FieldsUpdated` event will
     * be raised containing the updated list of form components; otherwise a `PageError` is raised.
     *
     * @param fields The components to add.
     * @param index The position at which the components should be added, defaults to 0.
     */
    suspend fun addAll(
        fields: List<Component>,
        index: Int = 0,
    ) {
        // The upper bound includes size, so inserting at the end appends. With 3 components, index
        // 3 appends and index 4 raises PageError.
        if (index in 0..formComponents.size) {
            val updatedFields = _formComponents.value.toMutableList().apply {
                addAll(index, fields)
            }
            // Replacing the list restarts both field subscriptions above.
            _formComponents.value = updatedFields
            raiseEvent(FieldsUpdated(updatedFields, this))
        } else {
            raiseEvent(PageError("Index out of bounds: $index", page = this))
        }
    }

    /**
     * Removes a form field by its identifier from the form.
     * If a field with the specified ID is found, it removes the field
     * and updates the internal state. Otherwise, the operation is ignored.
     *
     * @param fieldId The identifier of the form field to remove.
     */
    fun removeField(fieldId: String) {
        // Removes every top-level component with this id, not just the first. When nothing
        // matches, the new list equals the old one, and StateFlow does not emit for an equal
        // value.
        _formComponents.value = _formComponents.value.filterNot { it.id == fieldId }
    }



    /**
     * Initializes the form with the specified arguments and triggers an initialization event.
     *
     * @param args The arguments used to configure the form during initialization. If null, no fields are configured.
     */
    suspend fun initialize(args: FormArgs? = null) {
        if (_initialized) {
            println("duplicate call to initialize form: $id")
            return
        }
        println("form: $id initializing")
        // The flag is set before any field is touched, so a second call made while the args are
        // applied returns early.
        _initialized = true
        args?.fieldArgs?.forEach { fieldArg ->
            try {
                // A missing id or a component that is not an InputField fails this cast. The
                // exception skips only this arg; the remaining args are still applied.
                val field = getComponent(fieldArg.fieldId) as InputField<*>
                field.setEnabled(fieldArg.enabled)
                postValue(
                    fieldArg.fieldId,
                    fieldArg.initialValue,
                )
            } catch (e: Exception) {
            }
        }
        raiseEvent(Initialized(page = this))
    }

    // Initialized events relayed from fields and components are dropped, so the only Initialized
    // on this flow comes from eventsFlow. EmptyEvent is dropped from both relayed streams.
    override fun eventsFlowBuilder(): Flow<Event> {
        return merge(
            eventsFlow,
            _fieldsStateUpdateEvents.filterNot { it is Initialized || it is EmptyEvent },
            _componentEvents.filterNot { it is Initialized || it is EmptyEvent },
        )
    }

    /**
     * Clears all the input fields in the form by invoking the `clear`
     * function on all fields present in the form's component list.
     *
     * Note: In case of any unexpected exception during the clearing process,
     *       the exception is caught and ignored.
     */
    suspend fun clearAll() {
        try {
            // The try wraps the whole loop, so one field that throws stops the fields after it
            // from being cleared.
            formComponents.filterIsInstance<InputField<*>>().forEach { component ->
                component.clear()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Clears the specified input field.
     *
     * This method resets the value of the field associated with the provided `fieldId`
     * by invoking its `clear()` method. Any exceptions encountered during the operation
     * are captured and ignored.
     *
     * @param fieldId The unique identifier of the field to be cleared.
     */
    suspend fun clear(fieldId: String) {
        try {
            // Only the first top-level match is cleared, and only if it is an InputField.
            formComponents.find { it.id == fieldId }?.let { component ->
                when (component) {
                    is InputField<*> -> component.clear()
                }
            }
        } catch (_: Exception) {
        }
    }

    // With the default emitter, emitted events are discarded.
    override suspend fun emit(value: Event) {
        emitter(this@Form, value)
    }

    // The count covers top-level components only, not group children.
    override fun toString(): String = "Form(id=$id, numberOfFields=${formComponents.size})"
}

/**
 * Throws IllegalStateException if the builder block never sets id.
 */
fun form(builder: FormBuilder.() -> Unit): Form =
    FormBuilder().apply(builder).build()
