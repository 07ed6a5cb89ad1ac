/*
 * Bus event carrying a new enabled flag for API halting.
 */
package com.galraria.pelvano.features.halt

import com.galraria.pelvano.features.reporting.PelvaNoEvent

data class ChangeAPIHaltFeatureState(val isEnabled: Boolean): PelvaNoEvent
