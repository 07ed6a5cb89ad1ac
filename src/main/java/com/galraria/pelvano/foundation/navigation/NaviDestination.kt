package com.galraria.pelvano.foundation.navigation

/**
 * Represents a specific instance of a [Route] in the back stack.
 * */
class NaviDestination(
    val route: Route,
    private val savedState: MutableMap<String, Any?> = mutableMapOf()
) {
    fun putState(key: String, value: Any?) {
        savedState[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getState(key: String): T? {
        // T is erased, so a type mismatch surfaces at the caller rather than as null.
        return savedState[key] as? T
    }
}
