package com.galraria.pelvano.features.reporting

/**
 * Raised instead of ReportIssueResponse when no issue was created; carries the error text to show.
 */
class ReportIssueFailed(val errorMessage: String) : IssueEvent
