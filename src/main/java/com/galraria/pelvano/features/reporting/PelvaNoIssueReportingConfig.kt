package com.galraria.pelvano.features.reporting

/**
 * Holds no state; constructing it only prints an initialization line.
 */
class PelvaNoIssueReportingConfig {
    init {
        println("PelvaNoIssueReportingConfig: Initialized")
    }
}
