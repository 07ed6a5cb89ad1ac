package com.galraria.pelvano.foundation.pages.stepper

/**
 * Runs the block, then builds; throws if the block set no id.
 */
fun stepper(builder: StepperPageBuilder.() -> Unit): StepperPage {
    return StepperPageBuilder().apply(builder).build()
}
