package com.galraria.pelvano.registry

import com.galraria.pelvano.features.reporting.Priority
import com.galraria.pelvano.features.reporting.Severity

/**
 * Basic data class given as result of the
 * second page of the Report Issue stepper.
 * The data is used to update the stepper's Extras.
 */
data class IssueDetailsFormData(
    val priority: Priority,
    val severity: Severity,
    val tags: List<String> = listOf(),
    val description: String = "",
    val stepsToReproduce: List<String> = listOf()
)
