package com.galraria.pelvano.foundation.pages.stepper

/**
 * emitted when the stepper have been completed
 */
data class Completed(override val page: StepperPage, val payload: Any): StepperPageEvent
