/*
 * Plain unit tests, each pinning one helper's output on a fixed input: BuildInfo JSON, URL parsing
 * in HashHttpRequest, time formatting, and how safeCall treats cancellation.
 */
package com.galraria.pelvano

import com.galraria.pelvano.extensions.toJson
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.foundation.safeCall
import com.galraria.pelvano.network.BuildInfo
import com.galraria.pelvano.utils.DateTimeFormats
import com.galraria.pelvano.utils.toFormattedDateTime
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The small shared rules that models, reports and screens rest on. */
class HelpersTest {
    @Test
    fun buildInfoIsWrittenAsJsonUnderItsOwnKeys() {
        assertEquals("""{"versionName":"1.2","versionCode":"12"}""", BuildInfo(versionName = "1.2", versionCode = "12").toJson())
    }

    @Test
    fun aUrlWithoutASchemeIsReadAsHttps() {
        val request = HashHttpRequest(id = "1", url = "httpbin.org/anything/x", method = HashHttpMethod.GET)
        // With no scheme in the URL, the port is https's 443, and the path has no leading slash.
        assertEquals(listOf("httpbin.org", "anything", 443), listOf(request.host, request.path, request.port))
    }

    @Test
    fun theTimePatternShowsSeconds() {
        // 7_000 ms after the epoch, in UTC, is 00:00:07; a 12-hour pattern shows that as "12:00:07
        // AM".
        assertEquals("12:00:07 AM", 7_000L.toFormattedDateTime(DateTimeFormats.hh_mm_ss_a))
    }

    @Test
    fun safeCallLetsACancelledCallStop() = runBlocking {
        var after = false
        // UNDISPATCHED runs the body up to awaitCancellation before async returns, so
        // cancelAndJoin cancels a call that is already suspended inside safeCall.
        val call = async(start = CoroutineStart.UNDISPATCHED) {
            safeCall { awaitCancellation() }
            after = true
        }
        call.cancelAndJoin()
        // after stays false only if the cancellation leaves safeCall instead of being turned into
        // a normal return.
        assertTrue(call.isCancelled && !after)
    }
}
