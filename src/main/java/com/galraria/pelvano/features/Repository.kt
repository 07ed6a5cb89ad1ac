/*
 * Repositories are declared as flow collectors that receive Event values through a suspending
 * emit.
 */
package com.galraria.pelvano.features

import com.galraria.pelvano.foundation.events.Event
import kotlinx.coroutines.flow.FlowCollector

interface Repository : FlowCollector<Event>
