/*
 * Lookup contract for stepper pages by id and optional args, possibly null.
 */
package com.galraria.pelvano.foundation.pages.stepper

interface StepperRegistry {
    fun getStepperById(
        stepperId: String,
        stepperPageArgs: StepperPageArgs? = null,
    ): StepperPage?
}
