/*
 * Checks end to end how a host's OkHttp calls pass through OkHttpAPIHaltInterceptor. Each call
 * gets its own trace file under the external files folder, and the bodies stay readable for the
 * host. The traces are read back over the event bus newest first, and they can be zipped and
 * shared through the file provider. Every test starts from a fresh PelvaNo initialization.
 * callServerTwice produces the two traces most tests inspect, and ask turns the bus's
 * raise-and-listen pattern into a single suspend call that returns the first answer of the wanted
 * type.
 */
package com.galraria.pelvano.features.networktrace

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.galraria.pelvano.PelvaNo
import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.forgetFileProviderRoots
import com.galraria.pelvano.features.common.PathFilter
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.networktrace.repository.NetworkTraceRepository
import com.galraria.pelvano.features.sharing.FileSharingRequest
import com.galraria.pelvano.features.sharing.NetworkTraceSharingHelper
import com.galraria.pelvano.features.sharing.PlatformSharer
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.halt.OkHttpAPIHaltInterceptor
import com.galraria.pelvano.shared.initialize
import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A host's OkHttp calls through [OkHttpAPIHaltInterceptor]: traced, read back, shared. */
@RunWith(RobolectricTestRunner::class)
class NetworkTraceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()
    /**
     * The folder the trace files are expected in. It is a getter, so it is resolved against the
     * context each time it is used.
     */
    private val traceDir get() = File(context.getExternalFilesDir(null), "pelvano/trace/network")
    private val users get() = server.url("/v1/users").toString()
    private val orders get() = server.url("/v1/orders").toString()

    @Before
    fun setUp() {
        forgetFileProviderRoots()
        // The flag is cleared so that initialize sets things up again for each test.
        PelvaNo.initialized = false
        PelvaNo.initialize(context, PelvaNoConfig.Builder().apiKey("k").projectId("p").build())
    }

    @After
    fun tearDown() = server.shutdown()

    /** GET users answers 200, then POST orders answers 404; returns the bodies the host read. */
    private fun callServerTwice(): List<String?> {
        // Only the first response sets Content-Type, so the read-back test can find that header on
        // the users trace.
        server.enqueue(MockResponse().setBody("""{"id":1}""").setHeader("Content-Type", "application/json"))
        server.enqueue(MockResponse().setResponseCode(404).setBody("""{"error":"none"}"""))
        val client = OkHttpClient.Builder().addInterceptor(OkHttpAPIHaltInterceptor()).build()
        val first = client.newCall(Request.Builder().url(users).header("X-Trace", "one").build()).execute()
        // A short pause so that the two calls get distinct log times, which makes the newest-first
        // order clear.
        Thread.sleep(5)
        val post = """{"item":"tea"}""".toRequestBody("application/json".toMediaType())
        val second = client.newCall(Request.Builder().url(orders).post(post).build()).execute()
        assertEquals(listOf(200, 404), listOf(first.code, second.code))
        // The bodies are read after the interceptor has logged them. Matching strings prove that
        // logging left the bodies intact for the host.
        return listOf(first.body?.string(), second.body?.string())
    }

    /**
     * Sends a request event on the bus and suspends until the first event of type T appears,
     * failing after 5000 ms.
     */
    private suspend inline fun <reified T : Event> ask(request: Event): T = coroutineScope {
        val bus = KoinPlatform.getKoin().get<EventBus>()
        // The listener starts undispatched, so it is already collecting when raiseEvent runs. An
        // answer emitted at once cannot be missed.
        val answer = async(start = CoroutineStart.UNDISPATCHED) { bus.events.filterIsInstance<T>().first() }
        bus.raiseEvent(request)
        withTimeout(5000) { answer.await() }
    }

    @Test
    fun eachCallIsLoggedToItsOwnTraceFile() {
        assertEquals(listOf("""{"id":1}""", """{"error":"none"}"""), callServerTwice())

        // Sorting by name puts the orders file first and the users file second. The destructuring
        // reads only the first two files.
        val (orderLines, userLines) = traceDir.listFiles()!!.sortedBy { it.name }
            .map { file -> file.readLines().filter { it.isNotBlank() } }
        // The first line of a trace file holds JSON metadata, including the request URL. The
        // request's start line follows it.
        assertTrue(userLines.first(), userLines.first().contains(""""requestUrl":"$users""""))
        assertTrue(userLines[1].endsWith("--> GET $users"))
        assertTrue(userLines.any { it.endsWith("X-Trace: one") })
        assertTrue(userLines.any { it.contains("<-- 200 OK $users (") })
        // 8 is the length of {"id":1}.
        assertTrue(userLines.last().endsWith("<-- END HTTP (8-byte body)"))
        assertTrue(orderLines.any { it.endsWith("""{"item":"tea"}""") })
        assertTrue(orderLines.any { it.contains("<-- 404 Not Found $orders (") })
        // 16 is the length of {"error":"none"}.
        assertTrue(orderLines.last().endsWith("<-- END HTTP (16-byte body)"))
    }

    @Test
    fun tracesAreReadBackOverTheBusNewestFirst() = runBlocking {
        callServerTwice()
        // A file in the trace folder that is not a trace. The list below still holds exactly two
        // entries, so such a file is skipped.
        File(traceDir, "broken.txt").writeText("not a trace")

        val traces = ask<GetNetworkTracesResponse>(GetNetworkTracesRequest()).traces
        // The newest call comes first: orders with 404, then users with 200.
        assertEquals(listOf(orders to 404, users to 200), traces.map { it.httpRequest!!.url to it.status.code })
        val order = traces[0]
        assertEquals(HashHttpMethod.POST, order.httpRequest!!.method)
        assertEquals("""{"item":"tea"}""", order.httpRequest!!.body!!.content)
        assertEquals("""{"error":"none"}""", order.body!!.content)

        // Looks up a single trace by the request id taken from the list. It holds the request's
        // headers as well as the response's.
        val user = ask<GetNetworkTraceResponse>(GetNetworkTraceRequest(traces[1].httpRequest!!.id)).trace!!
        assertEquals(traces[1].httpRequest!!.id, user.httpRequest!!.id)
        assertEquals("one", user.httpRequest!!.headers.get("X-Trace"))
        assertEquals("application/json", user.headers.get("Content-Type"))
        assertEquals("""{"id":1}""", user.body!!.content)
    }

    @Test
    fun aPrettyPrintedBodyIsReadBackAsTheBody() = runBlocking {
        // The body is spread over three lines.
        server.enqueue(MockResponse().setBody("{\n\"id\": 1\n}"))
        OkHttpClient.Builder().addInterceptor(OkHttpAPIHaltInterceptor()).build()
            .newCall(Request.Builder().url(users).build()).execute().close()

        val trace = ask<GetNetworkTracesResponse>(GetNetworkTracesRequest()).traces.single()
        // The lines are joined without their newlines.
        assertEquals("""{"id": 1}""", trace.body!!.content)
        // The inner line "id": 1 must not be read as a response header named "id".
        assertEquals(null, trace.headers.get("\"id\""))
    }

    @Test
    fun sharingZipsTheTracesAndOffersThemThroughTheFileProvider() = runBlocking {
        callServerTwice()
        val koin = KoinPlatform.getKoin()
        val traces = koin.get<NetworkTraceRepository>().getTraces(0, 50, PathFilter.all)
        val helper = koin.get<NetworkTraceSharingHelper>()

        // shareAll takes request ids and returns the path of a zip with one entry per trace.
        val zip = helper.shareAll(traces.map { it.httpRequest!!.id })
        assertEquals(context.cacheDir.path, zip.parent.toString())
        assertEquals(2, ZipFile(zip.toString()).use { it.size() })
        // shareFile starts a chooser around a send intent that carries a content URI for the zip.
        koin.get<PlatformSharer>().shareFile(FileSharingRequest(zip, "Network Trace Export"))
        val chooser = shadowOf(context as Application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content://com.galraria.pelvano.fileprovider", "${uri.scheme}://${uri.authority}")
        assertEquals(zip.name, uri.lastPathSegment)
        // The send intent must carry the read grant, so the receiving app can open the URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // A halted response is shared as its formatted text, in the same cache folder.
        val text = File(helper.responseSharingFile(traces[0]).toString())
        // The formatted text of traces[0], the orders call going by the 404 line it holds, is
        // written next to the zip.
        assertEquals(context.cacheDir, text.parentFile)
        assertTrue(text.readText().contains("<-- 404 Not Found $orders"))
    }
}
