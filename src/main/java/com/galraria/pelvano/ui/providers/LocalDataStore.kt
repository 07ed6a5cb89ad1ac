/*
 * Defines the composition local for DataStore, with an inert fallback.
 */
package com.galraria.pelvano.ui.providers

import androidx.compose.runtime.staticCompositionLocalOf
import com.galraria.pelvano.shared.DataStore

val LocalDataStore = staticCompositionLocalOf<DataStore> {
    // Fallback when none is provided: writes are discarded and every getter returns the caller's
    // default, so a read never sees an earlier put.
    object : DataStore {
        override fun putInt(key: String, value: Int) = Unit

        override fun getInt(key: String, def: Int) = def

        override fun getString(key: String, def: String) = def

        override fun putString(key: String, value: String?) = Unit

        override fun getBoolean(key: String, def: Boolean) = def

        override fun putBoolean(key: String, value: Boolean?) = Unit
    }
}
