/*
 * Reads one boolean from the DataStore under a fixed key, passing false as the fallback.
 */
package com.galraria.pelvano.foundation.core

import com.galraria.pelvano.shared.DataStore

class BooleanStoreValueProvider(private val key: String,
                                private val dataStore: DataStore): ValueProvider<Boolean> {
    override suspend fun get(): Boolean {
        return dataStore.getBoolean(key, false)
    }
}
