/*
 * Defines a stepper route bound to STEPPER_REPORT_ISSUE; callers may pass StepperPageArgs or leave
 * them null.
 */
package com.galraria.pelvano.navigation

import com.galraria.pelvano.foundation.pages.navigation.StepperRoute
import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs
import com.galraria.pelvano.registry.STEPPER_REPORT_ISSUE

class ReportIssueRoute(
    args: StepperPageArgs? = null
) : StepperRoute(STEPPER_REPORT_ISSUE, args)
