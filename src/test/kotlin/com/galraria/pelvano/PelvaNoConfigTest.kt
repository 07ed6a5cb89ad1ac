package com.galraria.pelvano

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** Plain JVM: nothing here has initialized PelvaNo. */
class PelvaNoConfigTest {

    @Test
    fun builderRefusesBlankKeyOrProjectId() {
        assertEquals("API key cannot be null or blank",
            assertThrows(IllegalArgumentException::class.java) { PelvaNoConfig.Builder().apiKey(" ").projectId("p").build() }.message)
        assertEquals("Project ID cannot be null or blank",
            assertThrows(IllegalArgumentException::class.java) { PelvaNoConfig.Builder().apiKey("k").build() }.message)
    }

    @Test
    fun apiInterceptorBeforeInitializeFails() {
        val error = assertThrows(IllegalStateException::class.java) { PelvaNo.apiInterceptor() }
        assertEquals("PelvaNo must be initialized before calling apiInterceptor(). Call PelvaNo.initialize() first.", error.message)
    }
}
