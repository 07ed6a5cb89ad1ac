/*
 * Route that names a stepper page by id, with optional page arguments.
 */
package com.galraria.pelvano.foundation.pages.navigation

import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs

open class StepperRoute(
    val stepperId: String,
    val stepperArgs: StepperPageArgs? = null
): PageRoute
