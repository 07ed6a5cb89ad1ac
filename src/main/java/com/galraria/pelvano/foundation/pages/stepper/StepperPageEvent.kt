/*
 * Sealed marker grouping stepper-specific events under page group events.
 */
package com.galraria.pelvano.foundation.pages.stepper

import com.galraria.pelvano.foundation.pages.PageGroupEvent

sealed interface StepperPageEvent : PageGroupEvent
