/*
 * Four issue priority levels, declared from URGENT down to LOW.
 */
package com.galraria.pelvano.features.reporting

enum class Priority {
    URGENT,
    HIGH,
    MEDIUM,
    LOW;
    companion object {
        fun getAll(): List<Priority> {
            return Priority.entries
        }
    }
}
