/*
 * Defines the report issue stepper and resolves it by id. The stepper shows ReportIssueTitleForm
 * and then ReportIssueDetailsForm, and builds one Issue.Bug in its extras under the ISSUE key,
 * seeded at start. Each page's SubmissionComplete payload is copied into that bug before the
 * stepper moves on. On completion the gathered bug is sent as a ReportIssueRequest. The success or
 * failure reply is then turned into navigation to the matching dialog.
 */
package com.galraria.pelvano.registry

import com.galraria.pelvano.features.reporting.Issue
import com.galraria.pelvano.features.reporting.ReportIssueFailed
import com.galraria.pelvano.features.reporting.ReportIssueRequest
import com.galraria.pelvano.features.reporting.ReportIssueResponse
import com.galraria.pelvano.features.reporting.navigation.IssueReportFailedDialog
import com.galraria.pelvano.features.reporting.navigation.IssueReportSuccessDialog
import com.galraria.pelvano.foundation.navigation.NavigateToEvent
import com.galraria.pelvano.foundation.pages.form.SubmissionComplete
import com.galraria.pelvano.foundation.pages.stepper.StepperPage
import com.galraria.pelvano.foundation.pages.stepper.stepper
import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs
import com.galraria.pelvano.foundation.pages.stepper.StepperRegistry

class PelvaNoSteppersRegistry : StepperRegistry {

    override fun getStepperById(
        stepperId: String,
        stepperPageArgs: StepperPageArgs?,
    ): StepperPage? {
        // Only STEPPER_REPORT_ISSUE resolves; stepperPageArgs is ignored, and any other id returns
        // null.
        return when (stepperId) {
            STEPPER_REPORT_ISSUE -> ReportIssueStepper
            else -> null
        }
    }
}

const val STEPPER_REPORT_ISSUE = "report_issue_stepper"
/**
 * Key in the stepper extras under which the issue being built is stored; the init, event and
 * completion handlers must all use it.
 */
const val ISSUE = "issue"

val ReportIssueStepper: StepperPage
    get() = stepper {
        id = STEPPER_REPORT_ISSUE

        // Order matters: the title page comes first and the details page second, and the stepper
        // advances one page per submission.
        pages = listOf(ReportIssueTitleForm, ReportIssueDetailsForm)

        // Seeding the bug here lets the casts in onEvent and onCompleted succeed; the lambda
        // returns its argument unchanged.
        onInitialized = {
            // initialize the extras
            extras[ISSUE] = Issue.Bug()
            it
        }

        // Whatever the pages have copied into the bug by this point is what gets reported.
        onCompleted = { event ->
            val issue = extras[ISSUE] as Issue
            ReportIssueRequest(issue)
        }

        onEvent = { page, event ->
            when (event) {
                is SubmissionComplete -> {
                    // The cast on each payload must match what that form's onSubmitted builds: a
                    // String from the title form and an IssueDetailsFormData from the details
                    // form.
                    when(event.page.id) {
                        FORM_REPORT_ISSUE_TITLE -> {
                            // cast to Bug to modify title
                            val bug = (page.extras[ISSUE] as Issue.Bug)
                            bug.title = event.payload as String
                        }
                        FORM_REPORT_ISSUE_DETAILS -> {
                            val bug = (page.extras[ISSUE] as Issue.Bug)
                            with(event.payload as IssueDetailsFormData) {
                                bug.priority = this.priority
                                bug.severity = this.severity
                                bug.description = this.description
                                bug.tags = this.tags
                                bug.stepsToReproduce = this.stepsToReproduce
                            }
                        }
                    }
                    // Called after every SubmissionComplete, including one whose page id matches
                    // neither branch.
                    page.step(1)
                }
                // handle the report response
                is ReportIssueResponse -> {
                    // The link from the response is handed to the success dialog.
                    page.raiseEvent(
                        NavigateToEvent(
                            IssueReportSuccessDialog(
                                reportLink = event.link
                            )
                        )
                    )
                }
                is ReportIssueFailed -> {
                    // The failure message is shown in its own dialog.
                    page.raiseEvent(
                        NavigateToEvent(
                            IssueReportFailedDialog(
                                errorMessage = event.errorMessage
                            )
                        )
                    )
                }
            }
        }
    }
