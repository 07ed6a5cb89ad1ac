/*
 * Checks PelvaNoConfig.Builder's validation and the guard on PelvaNo's public calls, with no
 * Android runtime.
 */
package com.galraria.pelvano

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Plain JVM: nothing here has initialized PelvaNo. */
class PelvaNoConfigTest {

    @Test
    fun builderRefusesBlankKeyOrProjectId() {
        // A key of only a space counts as blank; when projectId is never set, the project error is
        // raised instead.
        assertEquals("API key cannot be null or blank",
            assertThrows(IllegalArgumentException::class.java) { PelvaNoConfig.Builder().apiKey(" ").projectId("p").build() }.message)
        assertEquals("Project ID cannot be null or blank",
            assertThrows(IllegalArgumentException::class.java) { PelvaNoConfig.Builder().apiKey("k").build() }.message)
    }

    @Test
    fun callsBeforeInitializeFail() {
        // Each entry pairs the name expected in the message with the call that should fail.
        val calls = mapOf<String, () -> Unit>("apiInterceptor" to { PelvaNo.apiInterceptor() },
            "raiseException" to { PelvaNo.raiseException(Exception()) }, "raiseCrash" to { PelvaNo.raiseCrash(Error()) })
        // Each guarded call puts its own name in the message, so renaming a method means updating
        // its name here.
        calls.forEach { (name, call) ->
            val error = assertThrows(IllegalStateException::class.java) { call() }
            assertEquals("PelvaNo must be initialized before calling $name(). Call PelvaNo.initialize() first.", error.message)
        }
    }
}
