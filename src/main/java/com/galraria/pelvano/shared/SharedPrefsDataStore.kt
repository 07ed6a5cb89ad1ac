/*
 * Adapts SharedPreferences to DataStore. Each put opens its own edit, which the KTX helper applies
 * asynchronously, and each get returns the caller's default when the key is absent.
 */
package com.galraria.pelvano.shared

import android.content.SharedPreferences
import androidx.core.content.edit

class SharedPrefsDataStore(private val sharedPrefs: SharedPreferences) : DataStore {
    override fun putInt(key: String, value: Int) {
        sharedPrefs.edit { putInt(key, value) }
    }

    override fun getInt(key: String, def: Int): Int {
        return sharedPrefs.getInt(key, def)
    }

    override fun getString(key: String, def: String): String {
        // The platform getString result is nullable, so null falls back to def.
        return sharedPrefs.getString(key, def) ?: def
    }

    override fun putString(key: String, value: String?) {
        sharedPrefs.edit { putString(key, value) }
    }

    override fun getBoolean(key: String, def: Boolean): Boolean {
        return sharedPrefs.getBoolean(key, def)
    }

    override fun putBoolean(key: String, value: Boolean?) {
        // A null value is stored as false, so a later getBoolean returns false rather than def.
        sharedPrefs.edit { putBoolean(key, value ?: false) }
    }
}
