/*
 * Issue event that wraps the Issue to be reported.
 */
package com.galraria.pelvano.features.reporting

class ReportIssueRequest(val issue: Issue) : IssueEvent
