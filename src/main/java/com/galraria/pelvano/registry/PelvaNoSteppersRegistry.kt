package com.galraria.pelvano.registry

import com.galraria.pelvano.foundation.pages.stepper.StepperPage
import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs
import com.galraria.pelvano.foundation.pages.stepper.StepperRegistry

class PelvaNoSteppersRegistry : StepperRegistry {

    override fun getStepperById(
        stepperId: String,
        stepperPageArgs: StepperPageArgs?,
    ): StepperPage? {
        // Only "report_issue_stepper" resolves; any other id gives null, and stepperPageArgs is
        // never read.
        return when (stepperId) {
            "report_issue_stepper" -> ReportIssueStepper
            else -> null
        }
    }
}
