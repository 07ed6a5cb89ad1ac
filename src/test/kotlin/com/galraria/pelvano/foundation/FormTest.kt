/*
 * Drives forms built with the form builder, both through FormCompose and through the form object
 * directly, and checks what reaches the events bus and what getFieldValue returns. The UI tests
 * render under rule.show, so the form raises its events onto the TestBus, and the assertions read
 * the bus's raised list. The last test instead collects the form's own event flow on a coroutine
 * test scheduler and calls submit and setValue with no UI. Text inputs are found by position among
 * nodes with a set-text action, so the indices depend on the order of the components and on which
 * fields expose such nodes.
 */
package com.galraria.pelvano.foundation

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.galraria.pelvano.foundation.components.InputFieldValueChangeEvent
import com.galraria.pelvano.foundation.components.PlainText
import com.galraria.pelvano.foundation.components.asPlainText
import com.galraria.pelvano.foundation.components.selection.AcknowledgementField
import com.galraria.pelvano.foundation.components.selection.DateRangeField
import com.galraria.pelvano.foundation.components.selection.DropDownField
import com.galraria.pelvano.foundation.components.selection.MultiChoiceField
import com.galraria.pelvano.foundation.components.text.AmountField
import com.galraria.pelvano.foundation.components.text.CnicField
import com.galraria.pelvano.foundation.components.text.DateField
import com.galraria.pelvano.foundation.components.text.EmailField
import com.galraria.pelvano.foundation.components.text.MsisdnField
import com.galraria.pelvano.foundation.components.text.NameField
import com.galraria.pelvano.foundation.components.text.NumberField
import com.galraria.pelvano.foundation.components.text.OtpField
import com.galraria.pelvano.foundation.components.text.PinField
import com.galraria.pelvano.foundation.components.text.TextField
import com.galraria.pelvano.foundation.pages.form.FormSubmission
import com.galraria.pelvano.foundation.pages.form.SubmissionComplete
import com.galraria.pelvano.foundation.pages.form.Submitted
import com.galraria.pelvano.foundation.pages.form.form
import com.galraria.pelvano.foundation.pages.ui.FormCompose
import com.galraria.pelvano.models.AcknowledgementItem
import com.galraria.pelvano.foundation.components.text.TextValidation
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.pages.form.FieldsStateUpdate
import com.galraria.pelvano.foundation.pages.form.FormFieldsState
import com.galraria.pelvano.foundation.pages.form.SubmissionError
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormTest {
    @get:Rule
    val rule = createComposeRule()

    private val bus = TestBus()

    @Test
    fun formShowsItsFieldsKeepsSubmitBackWhileRequiredIsEmptyAndSubmitsTheValues() {
        val form = form {
            id = "f"
            components = listOf(
                "Report".asPlainText(),
                TextField(id = "title", label = "Title"),
                TextField(id = "notes", required = false, label = "Notes"),
            )
            // onSubmitted runs with the form as receiver, so getFieldValue reads this form's
            // fields, and the pair becomes the payload checked at the end.
            onSubmitted = { SubmissionComplete(getFieldValue("title") to getFieldValue("notes"), this) }
        }
        rule.show(bus) { FormCompose(form = form) }

        rule.onNodeWithText("Report").assertExists()
        rule.onNodeWithText("Title").assertExists()
        // The click on the disabled button must raise nothing; waitForIdle lets any event it could
        // have caused land before the bus is checked.
        rule.onNodeWithText("Next").assertIsNotEnabled().performClick()
        rule.waitForIdle()
        assertEquals(emptyList<SubmissionComplete>(), bus.all<SubmissionComplete>())

        // The plain text takes no input, so node 0 is the required Title field, and Notes stays
        // untouched.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("Crash on start")
        rule.waitUntil(5_000) { form.submissionButton.enabled.value }
        rule.onNodeWithText("Next").assertIsEnabled().performClick()

        rule.waitUntil(5_000) { bus.all<SubmissionComplete>().isNotEmpty() }
        // The untouched optional Notes field reads back as an empty string, not null.
        assertEquals("Crash on start" to "", bus.all<SubmissionComplete>().single().payload)
    }

    @Test
    fun autoFormSubmitsOnceAllItsFieldsAreValid() {
        val form = form {
            id = "auto"
            components = listOf(TextField(id = "code"), TextField(id = "name"))
            // Neither field sets required, and the first value alone must not submit, so Auto
            // waits for both fields to be valid and then submits with no button click.
            formSubmission = FormSubmission.Auto
        }
        rule.show(bus) { FormCompose(form = form) }

        rule.onAllNodes(hasSetTextAction())[0].performTextInput("42")
        rule.waitForIdle()
        assertEquals(emptyList<Submitted>(), bus.all<Submitted>())
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("Ann")
        rule.waitUntil(5_000) { bus.all<Submitted>().isNotEmpty() }
    }

    @Test
    fun eachFieldTypeTakesInputAndReportsItToItsForm() {
        val fields = listOf(
            AmountField(id = "amount"), CnicField(id = "cnic"), DateField(id = "date"),
            EmailField(id = "email"), MsisdnField(id = "msisdn"), NameField(id = "name"),
            NumberField(id = "number"), OtpField(id = "otp", length = 3, isAlphanumeric = true),
            PinField(id = "pin", length = 2), TextField(id = "text"),
        )
        // The drop-down's value is expected to be the chosen option object, options[1], not its
        // text.
        val options = listOf(PlainText("1", text = "Urgent"), PlainText("2", text = "High"))
        val form = form {
            id = "all"
            components = listOf(
                DropDownField(id = "drop", label = "Priority", options = options),
                MultiChoiceField(id = "choice", options = listOf(PlainText("m", text = "Male"), PlainText("f", text = "Female")))
            ) + fields
        }
        rule.show(bus) { FormCompose(form = form) }
        rule.onNodeWithText("Priority").performClick()
        rule.onNodeWithText("High").performClick()
        rule.onNodeWithText("Female").performClick()

        // Node 0 is the amount field, so the drop-down and multi-choice fields expose no text
        // input here. These seven strings go to amount through number in list order and are
        // reshaped as shown in expected: for example, the letter in 1a2.5 is dropped to give 12.5,
        // and the 13 CNIC digits come back grouped 5-7-1.
        val typed = listOf("1a2.5", "1234567890123", "12032024", "a@b.c", "+92 300-1", "Jo3n Li", "-1.5")
        typed.forEachIndexed { index, text -> rule.onAllNodes(hasSetTextAction())[index].performTextInput(text) }
        // One box per character: otp has three, pin two, then the text field
        listOf("a", "7", "b", "4", "2").forEachIndexed { box, char ->
            rule.onAllNodes(hasSetTextAction())[7 + box].performTextInput(char)
        }
        // Node 12 follows the seven single-value fields and the five character boxes, so it is the
        // plain text field.
        rule.onAllNodes(hasSetTextAction())[12].performTextInput("free text")

        // Each value is what getFieldValue returns after the typing above. The date gains slashes,
        // the phone number keeps only its digits (+92 300-1 becomes 923001), the digit in the name
        // is dropped, and number keeps only its digits, so -1.5 becomes 15.
        val expected = mapOf(
            "amount" to "12.5", "cnic" to "12345-6789012-3", "date" to "12/03/2024", "email" to "a@b.c",
            "msisdn" to "923001", "name" to "Jon Li", "number" to "15", "otp" to "a7b", "pin" to "42",
            "text" to "free text", "drop" to options[1],
        )
        // A second decimal point is refused, and the amount stays as it was
        rule.onAllNodes(hasSetTextAction())[0].performTextInput(".")
        // The text field is typed last, so its value arriving is the sign that the earlier inputs
        // have been taken in before all of them are compared.
        rule.waitUntil(5_000) { form.getFieldValue("text") == "free text" }
        expected.forEach { (id, value) -> assertEquals(id, value, form.getFieldValue(id)) }
        // Female was picked, so the selected option's id is f.
        assertEquals("f", (form.getFieldValue("choice") as PlainText).id)
        // Every field, including the two picks, must have raised a value-change event on the bus.
        // The set of their ids has to equal the expected keys plus choice, no more and no fewer.
        rule.waitUntil(5_000) {
            bus.all<InputFieldValueChangeEvent<*>>().map { it.field.id }.toSet() == expected.keys + "choice"
        }
    }

    @Test
    fun acknowledgementAndDateRangeFieldsTakeTheirInput() {
        val range = DateRangeField(id = "range", labelFirst = "From", labelSecond = "To", format = "dd MMM yyyy")
        val form = form {
            id = "picks"
            components = listOf(AcknowledgementField(id = "ack", text = "I agree".asPlainText()), range)
        }
        rule.show(bus) { FormCompose(form = form) }

        // Before the picker opens, the acknowledgement's checkbox is the only toggleable node, so
        // this click ticks it.
        rule.onNode(isToggleable()).performClick()
        rule.onNodeWithContentDescription("Pick dates").performClick()
        rule.onNodeWithContentDescription("Switch to text input mode", substring = true).performClick()
        // In text input mode the picker reads month first, so 03051999 is 5 March 1999 and
        // 03071999 is 7 March 1999. The field then shows them in its dd MMM yyyy format, as
        // checked below.
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("03051999")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("03071999")
        rule.onNodeWithText("OK").performClick()

        rule.onNodeWithText("05 Mar 1999 - 07 Mar 1999").assertExists()
        // A ticked acknowledgement reads back as an AcknowledgementItem, and unticking it at the
        // end clears the value to null.
        assertEquals(AcknowledgementItem::class, form.getFieldValue("ack")!!::class)
        assertEquals(10, range.validationState.value)
        rule.onNode(isToggleable()).performClick()
        rule.waitUntil(5_000) { form.getFieldValue("ack") == null }
    }

    @Test
    fun fieldStatesDecideTheSubmitButtonAndWhetherSubmitPasses() = runTest {
        val required = TextField(id = "required")
        val optional = TextField(id = "optional", required = false, validation = TextValidation(2, 3))
        val form = form {
            id = "rules"
            components = listOf(required, optional)
            // allowEmptySubmission is set, yet the empty required field still makes submit fail
            // below.
            formSubmission = FormSubmission.Manual(allowEmptySubmission = true)
        }
        val seen = mutableListOf<Event>()
        // The collector runs on an unconfined dispatcher, so each event is appended as soon as the
        // form emits it, and backgroundScope cancels the collector when the test ends.
        backgroundScope.launch(UnconfinedTestDispatcher(testScheduler)) { form.collect { seen += it } }
        // Reads the payload of the latest FieldsStateUpdate. The first assertion relies on the
        // form emitting one as soon as collection starts, since last throws on an empty list.
        fun state() = seen.filterIsInstance<FieldsStateUpdate>().last().payload
        suspend fun submit(): Event {
            // runCurrent runs the work that submit queued on the scheduler, so the outcome event
            // is already in seen when it is searched for the last Submitted or SubmissionError.
            form.submit().also { testScheduler.runCurrent() }
            return seen.last { it is Submitted || it is SubmissionError }
        }
        // Sets the value directly on the field, with no UI, and lets the resulting state update
        // run.
        suspend fun TextField.type(text: String) = setValue(text).also { testScheduler.runCurrent() }

        assertEquals(FormFieldsState.AwaitingInput, state())
        assertFalse(form.submissionButton.enabled.value)
        // With nothing typed, only the required field is listed as invalid; the empty optional
        // field is not.
        assertEquals(listOf(required), (submit() as SubmissionError).invalidFields)

        required.type("x")
        assertEquals(FormFieldsState.AllFieldsValid, state())
        assertTrue(form.submissionButton.enabled.value)
        assertTrue(submit() is Submitted)

        // The TextValidation given to optional is expected to reject toolong. The state drops from
        // AllFieldsValid to AllFieldsPopulated and submit fails on that field, yet the button
        // stays enabled, so an enabled button does not mean submit will pass.
        optional.type("toolong")
        assertEquals(FormFieldsState.AllFieldsPopulated, state())
        assertTrue(form.submissionButton.enabled.value)
        assertEquals(listOf(optional), (submit() as SubmissionError).invalidFields)
    }
}
