package com.galraria.pelvano.features.halt

import com.galraria.pelvano.di.HaltEnabledProvider
import com.galraria.pelvano.features.common.DataStoreKeysRegistry
import com.galraria.pelvano.foundation.core.BooleanStoreValueProvider
import com.galraria.pelvano.foundation.core.ValueProvider
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Whether API halt is on, read from the DataStore key the debug menu's toggle writes.
 */
val requestHaltModule = module {
    factory<ValueProvider<Boolean>>(named(HaltEnabledProvider)) {
        BooleanStoreValueProvider(DataStoreKeysRegistry.FEATURE_HALT_REQUEST_ACTIVE, get())
    }
}
