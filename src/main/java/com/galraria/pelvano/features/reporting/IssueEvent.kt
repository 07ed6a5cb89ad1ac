package com.galraria.pelvano.features.reporting

/**
 * Marker type for issue-reporting events; it adds no members to PelvaNoEvent.
 */
interface IssueEvent : PelvaNoEvent
