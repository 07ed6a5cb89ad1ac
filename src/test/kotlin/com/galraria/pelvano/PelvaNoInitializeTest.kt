/*
 * Checks what PelvaNo.initialize does the first time and that a second call changes nothing. On
 * the first call, a trace file written beforehand must be gone, IssuesRepository must already
 * exist, and the config must be in Koin. After a second initialize with other values, a new trace
 * file stays, the same Koin instance remains and the first config is kept. Last, the interceptor
 * chain's private list is read to check which interceptors it holds and in what order.
 */
package com.galraria.pelvano

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.galraria.pelvano.features.halt.PelvaNoApiHaltInterceptor
import com.galraria.pelvano.features.reporting.IssuesRepository
import com.galraria.pelvano.features.reporting.NetworkLoggingInterceptor
import com.galraria.pelvano.shared.initialize
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.instance.SingleInstanceFactory
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PelvaNoInitializeTest {

    @Test
    fun initializeStartsTheGraphAndClearsOldTracesOnce() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Written before initialize so that removing it, together with the whole trace folder, can
        // be seen.
        val oldTrace = File(context.getExternalFilesDir(null), "pelvano/trace/network/old.txt")
        oldTrace.parentFile!!.mkdirs()
        oldTrace.writeText("left by an earlier run")
        // Reset so this test's initialize runs even if another test in the same process has
        // already initialized.
        PelvaNo.initialized = false

        PelvaNo.initialize(context, PelvaNoConfig.Builder().apiKey("k").projectId("p").build())

        assertFalse(File(context.getExternalFilesDir(null), "pelvano/trace").exists())
        val koin = KoinPlatform.getKoin()
        // Finds IssuesRepository's factory without calling get, since get would create the
        // instance and prove nothing.
        val issues = koin.instanceRegistry.instances.values
            .first { it.beanDefinition.primaryType == IssuesRepository::class } as SingleInstanceFactory<*>
        // isCreated is true only if initialize created this single eagerly.
        assertTrue(issues.isCreated(null))
        assertEquals("p", koin.get<PelvaNoConfig>().projectId)

        oldTrace.parentFile!!.mkdirs()
        oldTrace.writeText("written after initialize")
        // Other key and project: if initialize ran again, the config would change and the new
        // trace file would be deleted.
        PelvaNo.initialize(context, PelvaNoConfig.Builder().apiKey("k2").projectId("p2").build())
        assertTrue(oldTrace.exists())
        assertSame(koin, KoinPlatform.getKoin())
        assertEquals("p", koin.get<PelvaNoConfig>().projectId)

        val chain = PelvaNo.apiInterceptor()
        val interceptors = chain.javaClass.getDeclaredField("interceptors").apply { isAccessible = true }.get(chain) as List<*>
        // Logging comes first and halting second, read by reflection from the chain's private
        // interceptors field.
        assertEquals(listOf(NetworkLoggingInterceptor::class, PelvaNoApiHaltInterceptor::class), interceptors.map { it!!::class })
    }
}
