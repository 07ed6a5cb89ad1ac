package com.galraria.pelvano.features.reporting

/**
 * Adds no members, so it only marks PelvaNoEvent types as traces.
 */
interface TraceEvent: PelvaNoEvent
