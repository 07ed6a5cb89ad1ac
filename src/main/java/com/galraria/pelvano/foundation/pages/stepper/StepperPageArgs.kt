/*
 * Initialization arguments for a stepper, holding page arguments keyed by string.
 */
package com.galraria.pelvano.foundation.pages.stepper

import com.galraria.pelvano.foundation.pages.PageArgs

data class StepperPageArgs(
    val pageArgs: Map<String, PageArgs> = emptyMap()
) : PageArgs
