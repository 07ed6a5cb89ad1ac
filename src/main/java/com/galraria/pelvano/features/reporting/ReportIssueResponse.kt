/*
 * Issue event whose only data is a link string.
 */
package com.galraria.pelvano.features.reporting

class ReportIssueResponse(val link: String) : IssueEvent
