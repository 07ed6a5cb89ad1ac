package com.galraria.pelvano.shared

/**
 * Small key-value settings store; Android keeps it in SharedPreferences.
 */
interface DataStore {
    fun putInt(key: String, value: Int)
    fun getInt(key: String, def: Int): Int
    fun getString(key: String, def: String): String
    fun putString(key: String, value: String?)
    fun getBoolean(key: String, def: Boolean): Boolean
    fun putBoolean(key: String, value: Boolean?)
}
