/*
 * Resolves form ids to form definitions and defines the forms used to report an issue. Each form
 * is a property with a getter, so every read runs the form builder again and returns a new form
 * with fresh component state. ReportIssueForm and ReportIssueAttachmentsForm build a
 * ReportIssueRequest from a title and a description on submission. ReportIssueTitleForm and
 * ReportIssueDetailsForm instead return a SubmissionComplete whose payload the report stepper
 * reads: a title string from the first, an IssueDetailsFormData from the second. The details form
 * also changes its own component tree at runtime, adding and removing step rows in its "steps"
 * group when buttons are clicked.
 */
package com.galraria.pelvano.registry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.rounded.Add
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galraria.pelvano.features.reporting.Issue
import com.galraria.pelvano.features.reporting.Priority
import com.galraria.pelvano.features.reporting.ReportIssueRequest
import com.galraria.pelvano.features.reporting.ReportIssueResponse
import com.galraria.pelvano.features.reporting.Severity
import com.galraria.pelvano.foundation.ButtonStyle
import com.galraria.pelvano.foundation.components.AnnotatedText
import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.HashTextStyle
import com.galraria.pelvano.foundation.components.IconButton
import com.galraria.pelvano.foundation.components.Link
import com.galraria.pelvano.foundation.components.PlainText
import com.galraria.pelvano.foundation.components.TextWithLinks
import com.galraria.pelvano.foundation.components.asIcon
import com.galraria.pelvano.foundation.components.asPlainText
import com.galraria.pelvano.foundation.events.Clicked
import com.galraria.pelvano.foundation.components.groups.ColumnGroup
import com.galraria.pelvano.foundation.components.groups.RowGroup
import com.galraria.pelvano.foundation.components.selection.DropDownField
import com.galraria.pelvano.foundation.components.text.TextField
import com.galraria.pelvano.foundation.pages.form.Form
import com.galraria.pelvano.foundation.pages.form.SubmissionComplete
import com.galraria.pelvano.foundation.pages.form.form
import com.galraria.pelvano.models.tallSpace
import com.galraria.pelvano.models.thicknessHorizontalDivider
import com.galraria.pelvano.models.wideSpace
import com.galraria.pelvano.ui.theme.darkBlue90
import com.galraria.pelvano.ui.theme.orange90
import com.galraria.pelvano.foundation.pages.form.FormArgs
import com.galraria.pelvano.foundation.pages.form.FormRegistry

class PelvaNoFormsRegistry : FormRegistry {

    /**
     * Only FORM_REPORT_ISSUE resolves; formArgs is ignored, and any other id returns null.
     */
    override fun getFormById(formId: String, formArgs: FormArgs?): Form? {
        return when (formId) {
            FORM_REPORT_ISSUE -> ReportIssueForm
            else -> null
        }
    }
}

const val FORM_REPORT_ISSUE = "report_issue_form"

/**
 * The report stepper compares these ids with the submitting page's id, so they must stay equal to
 * the ids set in ReportIssueTitleForm and ReportIssueDetailsForm.
 */
const val FORM_REPORT_ISSUE_TITLE = "report_issue_form_title"
const val FORM_REPORT_ISSUE_DETAILS = "report_issue_form_details"

/**
 * A getter rather than a stored value, so each read builds a new form and field values never carry
 * over between uses.
 */
val ReportIssueForm: Form
    get() = form {
        id = FORM_REPORT_ISSUE

        components = listOf(
            TextField(
                id = "issue_title",
                required = true,
                placeHolder = "Enter a brief title for the issue"
            ),
            TextField(
                id = "issue_description",
                required = true,
                singleLine = false,
                placeHolder = "Enter detailed description of the issue"
            )
        )
        // Both fields are read by their component ids and joined as "title: description"; for
        // example, "Crash" and "App closes on launch" become "Crash: App closes on launch", and a
        // missing title falls back to "Untitled Issue".
        onSubmitted = {
            // Extract form data
            val title = getFieldValue("issue_title") as? String ?: "Untitled Issue"
            val description = getFieldValue("issue_description") as? String ?: ""

            ReportIssueRequest(issue = Issue.Bug("$title: $description"))
        }
        onEvent = { _, _ -> }
    }

/**
 * First page of the report stepper; its SubmissionComplete payload is the title string, which the
 * stepper casts to String.
 */
val ReportIssueTitleForm: Form
    get() = form {
        id = FORM_REPORT_ISSUE_TITLE

        components = listOf(
            "Title".asPlainText(style = HashTextStyle.TitleLarge),
            "Be specific and imagine you\u2019re asking a question to another person".asPlainText(),
            TextField(
                id = "issue_title",
                required = true,
                placeHolder = "Enter a brief title for the issue",
                label = "Title"
            )
        )
        // The form itself is passed along so the stepper can tell from its id which page was
        // submitted.
        onSubmitted = {
            // Extract form data
            val title = getFieldValue("issue_title") as? String ?: "Untitled Issue"
            SubmissionComplete(title, this)
        }
        onEvent = { _, _ -> }
    }

/**
 * Second page of the report stepper, with priority, severity, tags, description and a list of
 * reproduction steps the user can grow or shrink.
 */
val ReportIssueDetailsForm: Form
    get() = form {
        id = FORM_REPORT_ISSUE_DETAILS

        // The Link offsets index into the sentence string, so editing that sentence means editing
        // the offsets too; the option ids "1" to "4" in both dropdowns are the values onSubmitted
        // maps to Priority and Severity, and the weight(1f) on each dropdown splits the row
        // between them in equal shares.
        components = listOf(
            "Details".asPlainText(
                    style = HashTextStyle.TitleLarge
                ),
            AnnotatedText(
                    text = TextWithLinks(
                        "Provide as much detail as possible to help us understand the issue. Learn more",
                        listOf<Link>(
                            Link(67, 78, url = "https://example.com/learn-more")
                        )
                    )
                ),
            RowGroup(
                    id = "priority_severity",
                    horizontalArrangement = wideSpace(8f),
                    children = listOf(
                        DropDownField(
                            "1",
                            id = "priority",
                            label = "Priority",
                            placeholder = "Priority",
                            options = listOf(
                                PlainText("1", text = "Urgent"),
                                PlainText("2", text = "High"),
                                PlainText("3", text = "Medium"),
                                PlainText("4", text = "Low")
                            )
                        ),
                        DropDownField(
                            "1",
                            id = "severity",
                            label = "Severity",
                            placeholder = "Severity",
                            options = listOf(
                                PlainText("1", text = "Critical"),
                                PlainText("2", text = "High"),
                                PlainText("3", text = "Medium"),
                                PlainText("4", text = "Low")
                            )
                        )
                    ),
                    arrangeGroupChildren = { child: Component ->
                        Modifier.weight(1f)
                    }
                ),
            TextField(
                id = "tags",
                required = false,
                label = "Tags",
                placeHolder = "Enter comma separated tags (optional)"
            ),
            TextField(
                "issue_description",
                false,
                false,
                null,
                label = "Description",
                placeHolder = "Enter detailed description of the issue"
            ),
            tallSpace(4f),
            1f.thicknessHorizontalDivider(),
            RowGroup(
                id = "steps_to_reproduce",
                arrangeGroupChildren = { child: Component ->
                    if (child.id == "steps_title") Modifier.weight(1f)
                    else Modifier
                },
                horizontalArrangement = wideSpace(8f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangementType = Arrangement.SpaceBetween,
                children = listOf(
                    "Steps to Reproduce".asPlainText(id = "steps_title", style = HashTextStyle.TitleMedium),
                    IconButton(
                        id = "add_step",
                        style = ButtonStyle.Tertiary,
                        icon = Icons.Rounded.Add.asIcon(darkBlue90)
                    )
                )
            ),
            // This group will hold steps added and removed
            ColumnGroup(
                id = "steps",
                verticalArrangement = tallSpace(4f),
                children = listOf(
                    RowGroup(
                        id = "step_1",
                        arrangeGroupChildren = { child: Component ->
                            if (child.id.startsWith("step")) Modifier.weight(1f)
                            else Modifier
                        },
                        children = listOf(
                            TextField(
                                id = "step_1",
                                required = true,
                                placeHolder = "Step 1"
                            ),
                            IconButton(
                                id = "remove_step_1",
                                style = ButtonStyle.Tertiary,
                                icon = Icons.Outlined.Delete.asIcon(orange90)
                            ),
                        )
                    )
                )
            )
        )

        // Both checks run on every click, but "add_step" does not start with "remove_step_", so at
        // most one branch acts; the event is then returned unchanged so it keeps travelling.
        onComponentEvent = { event ->
            when (event) {
                is Clicked -> {
                    if (event.component.id == "add_step") {
                        val stepContainer = getComponent("steps") as ColumnGroup
                        // The new step number follows the current row count: with step_1 and
                        // step_2 in the group, count is 2 and the new row and its field become
                        // step_3, with a button remove_step_3.
                        val nextSteps = stepContainer.count + 1
                        stepContainer.add(
                            RowGroup(
                                id = "step_${nextSteps}",
                                arrangeGroupChildren = { child: Component ->
                                    if (child.id.startsWith("step")) Modifier.weight(1f)
                                    else Modifier
                                },
                                children = listOf(
                                    TextField(
                                        id = "step_${nextSteps}",
                                        required = true,
                                        placeHolder = "Step ${nextSteps}"
                                    ),
                                    IconButton(
                                        id = "remove_step_${nextSteps}",
                                        style = ButtonStyle.Tertiary,
                                        icon = Icons.Outlined.Delete.asIcon(orange90)
                                    ),
                                )
                            )
                        )
                    }
                    if (event.component.id.startsWith("remove_step_")) {
                        val stepContainer = getComponent("steps") as ColumnGroup
                        // Dropping the "remove_" prefix gives the row's id, e.g. "remove_step_3"
                        // becomes "step_3", which names the RowGroup holding that button.
                        val componentId = event.component.id.removePrefix("remove_")
                        // The search covers only the direct children of "steps", which are the row
                        // groups; if no row has that id, nothing is removed.
                        stepContainer.children.value.find { it.id == componentId }?.let {
                            stepContainer.remove(it)
                        }

                    }
                }
            }
            event // Forward the event.
        }

        // Each dropdown value is read as the chosen option component, and its id picks the enum;
        // an id outside "1" to "4" throws NotImplementedError, so new options need a matching
        // branch here.
        onSubmitted = {
            // Extract form data
            val priority: Priority = when ((getFieldValue("priority") as Component).id) {
                "1" -> Priority.URGENT
                "2" -> Priority.HIGH
                "3" -> Priority.MEDIUM
                "4" -> Priority.LOW
                else -> throw NotImplementedError()
            }
            val severity: Severity = when ((getFieldValue("severity") as Component).id) {
                "1" -> Severity.CRITICAL
                "2" -> Severity.HIGH
                "3" -> Severity.MEDIUM
                "4" -> Severity.LOW
                else -> throw NotImplementedError()
            }

            val tags = getFieldValue("tags") as? String ?: ""
            val tagList = tags.split(",")

            val description = getFieldValue("issue_description") as? String ?: ""
            val steps = getComponent("steps") as ColumnGroup
            val stepsToReproduce: List<String> = steps.children.value.mapNotNull { rawStep ->
                val step = rawStep as? RowGroup
                // Within each row the text field is the only child whose id starts with "step_";
                // the remove button starts with "remove_", so it is skipped, and children that are
                // not RowGroup yield null and are dropped by mapNotNull.
                val stepField = step?.children?.value?.find { it.id.startsWith("step_") }
                // Reads the field's current text, so the steps keep the order of the rows in the
                // group, not the order in which they were added.
                stepField?.let { (it as TextField).value.value }
            }

            SubmissionComplete(
                IssueDetailsFormData(
                    priority = priority,
                    severity = severity,
                    tags = tagList,
                    description = description,
                    stepsToReproduce = stepsToReproduce
                ), this
            )
        }
        // No incoming events are handled; the stepper holding this page deals with the responses.
        onEvent = { _, _ -> }
    }


/**
 * Carries the same components and submission as ReportIssueForm, and also matches
 * ReportIssueResponse in onEvent.
 */
val ReportIssueAttachmentsForm: Form
    get() = form {
        // Shares the id FORM_REPORT_ISSUE, while the forms registry maps that id to
        // ReportIssueForm, so a lookup by id does not return this form.
        id = FORM_REPORT_ISSUE

        components = listOf(
            TextField(
                id = "issue_title",
                required = true,
                placeHolder = "Enter a brief title for the issue"
            ),
            TextField(
                id = "issue_description",
                required = true,
                singleLine = false,
                placeHolder = "Enter detailed description of the issue"
            )
        )
        onSubmitted = {
            // Extract form data
            val title = getFieldValue("issue_title") as? String ?: "Untitled Issue"
            val description = getFieldValue("issue_description") as? String ?: ""

            ReportIssueRequest(issue = Issue.Bug("$title: $description"))
        }
        // The ReportIssueResponse branch takes no action, and any other event falls through the
        // when untouched.
        onEvent = { _, event ->
            when (event) {
                is ReportIssueResponse -> {
                    // TODO: Handle the response when it comes back
                }
            }
        }
    }
