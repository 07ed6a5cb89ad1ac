/*
 * Renders a Form as a vertical list of its components followed by a full-width submit button, and
 * connects the form to the app's event bus. The Form overload keeps the component list in state
 * keyed on the form. It subscribes to form and bus events for as long as that form is shown, then
 * initializes the form with the optional arguments. The list overload only lays out the components
 * and the button, and clicking submit launches form.submit() in the supplied coroutine scope.
 */
package com.galraria.pelvano.foundation.pages.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.foundation.components.Button
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.InputField
import com.galraria.pelvano.foundation.components.ui.Component
import com.galraria.pelvano.foundation.components.ui.HashButton
import com.galraria.pelvano.foundation.pages.form.Form
import com.galraria.pelvano.foundation.pages.form.FormArgs
import com.galraria.pelvano.foundation.pages.form.FormFieldsState
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun FormCompose(
    modifier: Modifier = Modifier,
    form: Form,
    formArgs: FormArgs? = null,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
    val eventBus = LocalEventsBus.current
    // The list is kept in state so the form-events subscription can replace it. It is rebuilt from
    // the new form's own components whenever a different form is passed.
    val formFields = remember(key1 = form) { mutableStateOf(form.formComponents) }
    val formFieldsState = remember(key1 = form) { mutableStateOf<FormFieldsState>(FormFieldsState.AwaitingInput) }
    // Reading formFields.value here makes this composable recompose with the new components
    // whenever that state changes.
    FormCompose(
        modifier = modifier,
        formFields = formFields.value,
        formSubmitButton = form.submissionButton) {
        // Submission suspends, so it runs in the given scope and the click handler returns at
        // once.
        coroutineScope.launch { form.submit() }
    }
    DisposableEffect(key1 = form) {
        // Both subscribe before this effect returns, so the form's first events reach the bus
        val formEventsJob = coroutineScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            subscribeToFormEvents(form, eventBus, formFieldsState, formFields)
        }
        val busEventsJob = coroutineScope.launch(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            subscribeToEventBus(form, eventBus)
        }
        onDispose {
            // This runs when the form changes or the composable leaves, so both collectors stop
            // before a new form subscribes.
            formEventsJob.cancel()
            busEventsJob.cancel()
        }
    }
    // Declared after the DisposableEffect, so the subscriptions are already in place when
    // initialize runs.
    LaunchedEffect(key1 = form) {
        println("initializing form: $form")
        form.initialize(formArgs)
    }
}

@Composable
fun FormCompose(
    modifier: Modifier = Modifier,
    formFields: List<Component>,
    formSubmitButton: Button,
    onFormSubmit: (() -> Unit)? = {}
) {
    val inputFields = remember(formFields) { formFields.filterIsInstance<InputField<*>>() }
    // One focus requester per form field, rebuilt whenever the input fields change
    val inputFieldRequesters = remember(inputFields) { formFields.map { FocusRequester() } }
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // Fields and button are separate items, so the lazy list treats the whole field column as
        // one item.
        item {
            FormFields(formFields, inputFieldRequesters)
        }
        item {
            FormSubmit(formSubmitButton, onFormSubmit)
        }
    }
}

/**
 * The form's components top to bottom, each with its focus requester.
 */
@Composable
fun FormFields(
    formFields: List<Component>,
    focusRequesters: List<FocusRequester>
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        formFields.forEachIndexed { index, component ->
            Component(
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequesters[index]),
                component = component
            )
        }
    }
}

/**
 * The form's submission button across the width below its fields.
 */
@Composable
fun FormSubmit(
    button: Button,
    onFormSubmit: (() -> Unit)?
) {
    // The 16dp top padding sets the gap below the last field, because the 8dp spacing applies only
    // between fields.
    HashButton(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        button = button,
        onClick = onFormSubmit
    )
}
