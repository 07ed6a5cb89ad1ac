/*
 * Defines the composition local for StepperRegistry.
 */
package com.galraria.pelvano.ui.providers

import androidx.compose.runtime.staticCompositionLocalOf
import com.galraria.pelvano.foundation.pages.stepper.StepperPage
import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs
import com.galraria.pelvano.foundation.pages.stepper.StepperRegistry

val LocalSteppersRegistry = staticCompositionLocalOf<StepperRegistry> {
    // Default when no registry is provided: getStepperById returns null for any stepperId and
    // args, so callers must handle a missing stepper.
    object : StepperRegistry {
        override fun getStepperById(stepperId: String, stepperPageArgs: StepperPageArgs?): StepperPage? {
            return null
        }
    }
}
