/*
 * Four severity levels, CRITICAL to LOW; getAll keeps declaration order.
 */
package com.galraria.pelvano.features.reporting

enum class Severity {
    CRITICAL,
    HIGH,
    MEDIUM,
    LOW;
    companion object {
        fun getAll(): List<Severity> {
            return Severity.entries
        }
    }
}
