/*
 * Runs the issue-reporting path end to end against a StubBackend HTTP server. PelvaNo is
 * initialized, its base URL is overridden through Koin, and a report is started through the event
 * bus or PelvaNo.raiseCrash. The test then reads what the server stored. The report helper keeps
 * every bus event up to a ReportIssueResponse or ReportIssueFailed, so tests can check both the
 * final answer and the API call statuses raised on the way. The other tests check the field
 * mapping, the trace zip and the size formatter on their own.
 */
package com.galraria.pelvano

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galraria.pelvano.features.models.HashHttpMethod
import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.features.models.HashHttpStatus
import com.galraria.pelvano.features.reporting.AttachmentProvider
import com.galraria.pelvano.features.reporting.Issue
import com.galraria.pelvano.features.reporting.Priority
import com.galraria.pelvano.features.reporting.ReportIssueFailed
import com.galraria.pelvano.features.reporting.ReportIssueRequest
import com.galraria.pelvano.features.reporting.ReportIssueResponse
import com.galraria.pelvano.features.reporting.Severity
import com.galraria.pelvano.features.reporting.mapIssueReportToPelvaNoOperations
import com.galraria.pelvano.foundation.events.APICallStatus
import com.galraria.pelvano.foundation.events.APICallStatusEvent
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.network.InternalConfiguration
import com.galraria.pelvano.shared.BuildInfoProvider
import com.galraria.pelvano.shared.initialize
import com.galraria.pelvano.stubs.StubBackend
import com.galraria.pelvano.utils.toReadableSize
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies an application Context and a working external files directory for the trace
 * and temp folders.
 */
@RunWith(RobolectricTestRunner::class)
class IssueReportingTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit makes a new instance for each test, so each test gets a newly started server; stopStub
     * shuts it down afterwards.
     */
    private val stub = StubBackend(apiKey = "key", projectId = "proj").start()

    @After
    fun stopStub() = stub.stop()

    /** Initializes PelvaNo and points it at the stand-in, as a host does. */
    private fun initialize(apiKey: String = "key"): EventBus {
        // Clearing the flag lets initialize run in every test. Otherwise a second initialize keeps
        // the first graph and config, as PelvaNoInitializeTest shows.
        PelvaNo.initialized = false
        PelvaNo.initialize(context, PelvaNoConfig.Builder().apiKey(apiKey).projectId("proj").build())
        // Loaded after initialize so that lookups of InternalConfiguration get this one, which
        // points at stub.url.
        loadKoinModules(module { single { InternalConfiguration(baseUrl = stub.url) } })
        return KoinPlatform.getKoin().get()
    }

    /** Runs [raise] and returns the events on the bus up to the report's answer. */
    private fun report(bus: EventBus, raise: suspend () -> Unit): List<Event> = runBlocking {
        val events = mutableListOf<Event>()
        // UNDISPATCHED starts collecting before raise() runs, so events raised at once by the
        // report are not missed.
        val answered = launch(start = CoroutineStart.UNDISPATCHED) {
            // The lambda adds each event before testing it, so the answer event is kept in the
            // list even though takeWhile stops there.
            bus.events.takeWhile { events += it; it !is ReportIssueResponse && it !is ReportIssueFailed }.collect()
        }
        raise()
        // Fails the test if no answer arrives within 30 seconds, instead of hanging.
        withTimeout(30_000) { answered.join() }
        events
    }

    /**
     * Maps each entry name in the zip to its content as text; the sequence ends when nextEntry
     * returns null.
     */
    private fun entries(zip: ByteArray) =
        ZipInputStream(zip.inputStream()).use { generateSequence { it.nextEntry?.name?.to(it.readBytes().decodeToString()) }.toMap() }

    /**
     * Keeps only the API call statuses, in the order they were raised.
     */
    private fun statuses(events: List<Event>) = events.filterIsInstance<APICallStatusEvent>().map { it.status }

    @Test
    fun reportedIssueReachesTheBackendWithTheTracesZipped() {
        val bus = initialize()
        runBlocking {
            // Each endpoint sends a request and a response through the interceptor chain, which
            // leaves trace files under trace/network for the report to zip.
            listOf("users", "orders").forEach { endpoint ->
                val request = HashHttpRequest(endpoint, "https://host.example/v1/$endpoint", HashHttpMethod.GET)
                PelvaNo.apiInterceptor().haltRequest(request)
                PelvaNo.apiInterceptor().haltResponse(HashHttpResponse(request, HashHttpStatus(200, "OK")))
            }
        }
        // Read before the report so the zip's entries can be compared with these files' names and
        // text.
        val traces = File(context.getExternalFilesDir(null), "pelvano/trace/network").listFiles()!!
        val bug = Issue.Bug("It fails", listOf("ui", "net"), listOf("open", "tap"), Priority.HIGH, Severity.LOW, "home", "Crash on tap")

        val events = report(bus) { bus.raiseEvent(ReportIssueRequest(bug)) }

        // single() also checks that exactly one issue was created.
        val issue = stub.issues.values.single()
        assertEquals("${stub.url}projects/proj/issues/${issue.id}", (events.last() as ReportIssueResponse).link)
        val koin = KoinPlatform.getKoin()
        // The expected fields are rebuilt with the same mapping the reporter uses. Each one is
        // keyed by its path without the /fields/ prefix and compared with what the server stored.
        val sent = mapIssueReportToPelvaNoOperations(bug, koin.get(), koin.get())
        assertEquals(sent.associate { it.path.removePrefix("/fields/") to it.value }, issue.fields)
        // The title is a fixed lead text, the version name, the bug's screen "home" and its title
        // "Crash on tap", joined by " / ".
        assertEquals(JsonPrimitive("Android - Acme / ${koin.get<BuildInfoProvider>().versionName} / home / Crash on tap"), issue.fields["title"])
        val zip = stub.attachments.values.single()
        assertEquals(traces.associate { it.name to it.readText() }, entries(zip.bytes))
        // The issue's one relation is the download URL of the uploaded zip, built from the
        // attachment id the server gave.
        assertEquals("${stub.url}attachments/${zip.id}/download", issue.relations.single()["url"].let { (it as JsonPrimitive).content })
        // The temporary zip is gone once the report has finished.
        assertFalse(File(context.getExternalFilesDir(null), "pelvano/temp/all_trace_.zip").exists())
        val call = listOf(APICallStatus.InProgress, APICallStatus.Success)
        // Three InProgress, Success pairs: the report makes three backend calls, and each one
        // succeeds.
        assertEquals(call + call + call, statuses(events))
    }

    @Test
    fun failedReportRaisesReportIssueFailedWithTheError() {
        // The server rejects the wrong key with Unauthorized, so the first backend call fails.
        val bus = initialize(apiKey = "wrong")

        val events = report(bus) { bus.raiseEvent(ReportIssueRequest(Issue.Bug(title = "t"))) }

        // The server's Unauthorized is wrapped first as a network error, then as an unknown error,
        // then in the create-item message.
        assertEquals("Unable to create item! Error: Unknown error: Network error: Unauthorized", (events.last() as ReportIssueFailed).errorMessage)
        // One pair only: after the first failed call no further call is made, and no issue is
        // stored.
        assertEquals(listOf(APICallStatus.InProgress, APICallStatus.Failed("Network error: Unauthorized")), statuses(events))
        assertTrue(stub.issues.isEmpty())
    }

    @Test
    fun raiseCrashReportsTheThrowableAsAnUrgentCriticalBug() {
        val bus = initialize()
        val crash = IllegalStateException("boom")

        // raiseCrash starts the report itself; the helper only collects events until the answer.
        report(bus) { PelvaNo.raiseCrash(crash) }

        val fields = stub.issues.values.single().fields
        // toString of a string JsonPrimitive keeps its quotes, hence the closing quote at the end
        // of the expected suffix.
        assertTrue(fields.getValue("title").toString().endsWith("/ java.lang.IllegalStateException: boom\""))
        assertEquals(JsonPrimitive(crash.stackTraceToString()), fields["description"])
        // Crash reports send priority "1" and severity "1 - Critical" as fixed values.
        assertEquals(JsonPrimitive("1"), fields["priority"])
        assertEquals(JsonPrimitive("1 - Critical"), fields["severity"])
    }

    @Test
    fun operationsSendTagsOnlyWhenThereAreSomeAndOnlyForBugs() {
        initialize()
        val koin = KoinPlatform.getKoin()
        // A bug with only a title yields these six fields in this order; tags is left out because
        // its list is empty.
        val paths = mapIssueReportToPelvaNoOperations(Issue.Bug(title = "t"), koin.get(), koin.get()).map { it.path.removePrefix("/fields/") }
        assertEquals(listOf("title", "description", "priority", "severity", "stepsToReproduce", "environment"), paths)
        // A FeatureRequest maps to no operations at all.
        assertTrue(mapIssueReportToPelvaNoOperations(Issue.FeatureRequest("f"), koin.get(), koin.get()).isEmpty())
    }

    @Test
    fun zipTakesOnlyTheTraceFiles() {
        initialize()
        val pelvano = File(context.getExternalFilesDir(null), "pelvano")
        // One file inside trace and one outside it; only the first must reach the zip, stored
        // under its bare file name.
        File(pelvano, "trace/network/a.txt").apply { parentFile!!.mkdirs() }.writeText("a")
        File(pelvano, "notes/b.txt").apply { parentFile!!.mkdirs() }.writeText("b")

        // provideAttachment returns a single item whose toString is the path of the zip file.
        val zip = runBlocking { KoinPlatform.getKoin().get<AttachmentProvider>().provideAttachment(Issue.Bug()) }.single()

        assertEquals(mapOf("a.txt" to "a"), entries(File(zip.toString()).readBytes()))
    }

    @Test
    fun readableSizeUsesBinaryUnitsWithOneDecimal() {
        // 1536 / 1024 gives 1.5 KB, and 2L shl 20 is 2,097,152 bytes, which is 2.0 MB; sizes under
        // 1024 are shown in whole bytes.
        assertEquals(listOf("0 B", "512 B", "1.5 KB", "2.0 MB"), listOf(0L, 512L, 1536L, 2L shl 20).map { it.toReadableSize() })
    }
}
