/*
 * Turns issue-report events from the event bus into a work item on the data source, then uploads
 * and links each local attachment file to that item. The constructor starts collecting the bus and
 * passes each event to emit. emit launches one IO coroutine per event and acts only on
 * ReportIssueRequest, sending the outcome back on the bus as ReportIssueResponse or
 * ReportIssueFailed. reportIssue must create the item first because attachments need its id.
 * Attachment errors are collected rather than aborting, and progress goes to an optional callback
 * as ReportingState codes.
 */
package com.galraria.pelvano.features.reporting

import com.galraria.pelvano.datasource.PelvaNoDataSource
import com.galraria.pelvano.foundation.Either
import com.galraria.pelvano.foundation.events.Event
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.network.Operation
import com.galraria.pelvano.shared.BuildInfoProvider
import com.galraria.pelvano.shared.DeviceInfoProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem
import kotlinx.serialization.json.Json

/**
 * The default scope uses a SupervisorJob, so a failing child coroutine does not cancel the scope
 * itself.
 */
internal class PelvaNoIssuesRepositoryImpl(
    private val eventBus: EventBus,
    private val dataSource: PelvaNoDataSource,
    private val attachmentProvider: AttachmentProvider,
    private val deviceInfoProvider: DeviceInfoProvider,

    private val buildInfoProvider: BuildInfoProvider,
    scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
) : IssuesRepository {

    companion object {
        /**
         * 4 * 1024 * 1024 evaluates to 4,194,304 bytes.
         */
        const val CHUNK_SIZE = 4 * 1024 * 1024 // 4MB
        const val UPLOAD_TYPE_SIMPLE = "Simple"
        const val UPLOAD_TYPE_CHUNKED = "Chunked"
    }

    init {
        // Forward every event from the bus to this repository.
        scope.launch {
            // emit only launches work and returns, so collection moves on to the next event at
            // once.
            eventBus.events.collect { emit(it) }
        }
    }

    override suspend fun emit(value: Event) {
        println("PelvaNoIssuesRepositoryImpl: emit called with event: $value")
        // The launch goes into a fresh scope and emit returns immediately. Several requests can
        // therefore be handled at the same time, and their responses may be raised in any order.
        CoroutineScope(Dispatchers.IO).launch {
            when (value) {
                is ReportIssueRequest -> {
                    println("PelvaNoIssuesRepositoryImpl: Received ReportIssueEvent: $value")
                    try {
                        val issue = value.issue
                        val url =
                            reportIssue(issue) { status: Int, message: String ->
                                println("PelvaNoIssuesRepositoryImpl: Issue reporting progress - State: $status, Message: $message")
                            }
                        // The URL may be an empty string when the created item had no URL.
                        eventBus.raiseEvent(ReportIssueResponse(url))
                    } catch (exception: Exception) {
                        println("PelvaNoIssuesRepositoryImpl: Error reporting issue: ${exception.message}")
                        // An exception with a null message is reported as "Unknown error".
                        eventBus.raiseEvent(ReportIssueFailed(exception.message ?: "Unknown error"))
                    }
                }

                else -> println("PelvaNoIssuesRepositoryImpl: Unhandled event: $value")
            }
        }
    }

    override suspend fun reportIssue(
        issue: Issue,
        update: ((state: Int, message: String) -> Unit)?
    ): String {
        println("PelvaNoIssuesRepositoryImpl: reportIssue called with issue: $issue")
        // With a null update callback, no progress is reported, since every call goes through the
        // safe-call operator.
        update?.invoke( ReportingState.PROGRESS, "Creating item...")
        // The create operations combine the issue with build and device details.
        val operations = mapIssueReportToPelvaNoOperations(
            issue,
            buildInfoProvider,
            deviceInfoProvider,
        )
        val workItem =
            when (val issueResult = dataSource.createIssue(operations).first()) {
                is Either.Left -> {
                    println("PelvaNoIssuesRepositoryImpl: Failed to create issue: ${issueResult.value.toDisplayMessage()}")
                    val error = "Unable to create item! Error: ${issueResult.value.toDisplayMessage()}"
                    update?.invoke(ReportingState.FAILED, error)
                    // No item was created: thrown so that emit raises ReportIssueFailed with the
                    // error text, as FAILED carries it.
                    throw IllegalStateException(error)
                }

                is Either.Right -> {
                    issueResult.value
                }
            }

        val id = workItem.id
        // A created item without a URL yields an empty string; a failed create throws instead.
        val workItemUrl = workItem.url ?: ""
        println("PelvaNoIssuesRepositoryImpl: Issue created with id: $id, url: $workItemUrl")

        // Gains one line per failed attachment. It stays empty when every upload succeeds or when
        // there are no attachments.
        var errorMessage: String = ""
        // An empty list skips the upload block and ends in SUCCESS.
        val attachments = attachmentProvider.provideAttachment(issue)
        if (attachments.isNotEmpty()) {
            update?.invoke( ReportingState.PROGRESS, "Uploading attachments...")

            println("PelvaNoIssuesRepositoryImpl: Uploading ${attachments.size} attachments")
            // Attachments are processed one after another, and one failure does not stop the rest.
            // For example, with three files where the second fails, the first and third are
            // linked, errorMessage holds one line, and the result is SUCCESS_WITH_ERROR.
            attachments.forEach { attachment ->
                try {
                    println("PelvaNoIssuesRepositoryImpl: Adding attachment: $attachment")
                    addAttachment(workItemId = id, filePath = attachment)
                }  catch (e: Exception) {
                    println("PelvaNoIssuesRepositoryImpl: Error uploading attachment $attachment: ${e.message}")
                    errorMessage += "Unable to upload attachment $attachment. Error: ${e.message}\n"
                }
            }

        }

        // The item exists either way, so the URL is returned even when some attachments failed;
        // SUCCESS_WITH_ERROR reports those failures instead of SUCCESS.
        if (errorMessage.isNotEmpty()) {
            update?.invoke( ReportingState.SUCCESS_WITH_ERROR, errorMessage)
        }else{
            update?.invoke( ReportingState.SUCCESS,workItemUrl)
        }
        return workItemUrl
    }

    /**
     * Uploads the file, appends an AttachedFile relation to the work item, and then optionally
     * deletes the local file. A failed upload or link throws before the delete, so the file stays
     * on disk.
     */
    private suspend fun addAttachment(
        workItemId: String,
        filePath: Path,
        deleteOnSuccess: Boolean = true
    ) = withContext(Dispatchers.IO) {
        try {
            var filename = filePath.name

            println("PelvaNoIssuesRepositoryImpl: Uploading attachment: $filename")

            // The file is uploaded under its own name, the last segment of the path.
            val attachment = when (val uploadResult = dataSource.uploadAttachment(filePath, filename).first()) {
                is Either.Left -> throw IllegalStateException("Unable to upload attachment: ${uploadResult.value.toDisplayMessage()}")
                is Either.Right -> uploadResult.value
            }

            println("PelvaNoIssuesRepositoryImpl: Attachment uploaded successfully: ${attachment.attachmentId}")

            // In JSON Patch, "add" at "/relations/-" appends a new entry to the end of the
            // relations array.
            val linkOps = listOf(
                Operation(
                    op = "add",
                    path = "/relations/-",
                    value = Json.parseToJsonElement(
                        """{"rel":"AttachedFile","attachmentId":"${attachment.attachmentId}","attributes":{"comment":"Auto generated attachment added by PelvaNo debugging tools"}}"""
                    )
                )
            )
            when (val linkResult = dataSource.updateIssue(
                issueId = workItemId,
                operations = linkOps
            ).first()) {
                is Either.Right -> println("PelvaNoIssuesRepositoryImpl: attachment linked successfully")
                is Either.Left -> throw IllegalStateException("Unable to link attachment: ${linkResult.value.toDisplayMessage()}")
            }

            // The delete runs only after both the upload and the link have succeeded.
            if (deleteOnSuccess) {
                try {
                    SystemFileSystem.delete(filePath)
                    println("PelvaNoIssuesRepositoryImpl: Local attachment file deleted: $filePath")
                } catch (e: Exception) {
                    println("PelvaNoIssuesRepositoryImpl: Failed to delete local file: ${e.message}")
                }
            }

        } catch (e: Exception) {
            println("PelvaNoIssuesRepositoryImpl: Error in addAttachment: ${e.message}")
            // Rethrown so that reportIssue records the failure in its error message.
            throw e
        }
    }

    /**
     * Maps the text after the last dot, lower-cased, to a MIME type. For example, "Photo.JPG"
     * gives "jpg" and image/jpeg, "a.tar.gz" gives "gz" and application/gzip, and a name with no
     * dot gives "" and application/octet-stream.
     */
    private fun determineContentType(filename: String): String {
        return when (filename.substringAfterLast('.', "").lowercase()) {
            "jpg", "jpeg" -> "image/jpeg"
            "png" -> "image/png"
            "gif" -> "image/gif"
            "log" -> "text/plain"
            "txt" -> "text/plain"
            "json" -> "application/json"
            "xml" -> "application/xml"
            "zip" -> "application/zip"
            "gz" -> "application/gzip"
            "pdf" -> "application/pdf"
            else -> "application/octet-stream"
        }
    }

}
