/*
 * Wraps PelvaNoApi calls for issues and attachments. Each issue and upload method returns a cold
 * flow that makes one request when collected and emits one Either. Inside that flow,
 * withApiStatusEvents reports progress on the event bus. mapApiException turns an ApiException
 * into a plain Exception carrying a display message. The outer catch then hands any exception to
 * failure. The extended methods further down call the API directly, with no events, no mapping and
 * no Either wrapping. All calls share the lazily resolved api and the configured project id.
 */
package com.galraria.pelvano.datasource

import com.galraria.pelvano.PelvaNoConfig
import com.galraria.pelvano.foundation.DataError
import com.galraria.pelvano.foundation.Either
import com.galraria.pelvano.foundation.failure
import com.galraria.pelvano.foundation.success
import com.galraria.pelvano.foundation.events.APICallStatus
import com.galraria.pelvano.foundation.events.APICallStatusEvent
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.network.ApiException
import com.galraria.pelvano.network.AttachmentAssociation
import com.galraria.pelvano.network.AttachmentMetadata
import com.galraria.pelvano.network.AttachmentResponse
import com.galraria.pelvano.network.PelvaNoApi
import com.galraria.pelvano.network.FileValidationException
import com.galraria.pelvano.network.IssueResponse
import com.galraria.pelvano.network.Operation
import com.galraria.pelvano.network.Project
import com.galraria.pelvano.network.ProjectIssue
import com.galraria.pelvano.network.ProjectRequest
import com.galraria.pelvano.network.UploadConfiguration

import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.datetime.Clock
import kotlinx.io.buffered
import kotlinx.io.readByteArray
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

/**
 * Takes the API as a Lazy and delegates the private api property to it, so every method reads the
 * same instance after its first resolution.
 */
internal class PelvaNoDataSourceImpl(
    api: Lazy<PelvaNoApi>,
    private val configuration: PelvaNoConfig,
    private val uploadConfig: UploadConfiguration,
    private val eventBus: EventBus
) : PelvaNoDataSource {

    // Resolved on the first call, not at initialize, so a host may still override
    // InternalConfiguration (e.g. its baseUrl) in Koin after PelvaNo.initialize.
    private val api by api

    // Helper to raise API call status events
    internal suspend fun <T> withApiStatusEvents(
        apiName: String,
        block: suspend () -> T
    ): T {
        // InProgress is raised before the block runs, so work done inside the block, such as the
        // file read in uploadAttachment, is covered by the same Success or Failed event.
        println("PelvaNoDataSourceImpl: API call started: $apiName")
        eventBus.raiseEvent(APICallStatusEvent(APICallStatus.InProgress))
        return try {
            val result = block()
            println("PelvaNoDataSourceImpl: API call succeeded: $apiName")
            eventBus.raiseEvent(APICallStatusEvent(APICallStatus.Success))
            result
        } catch (e: Exception) {
            // Any Exception ends up here, including coroutine cancellation, since
            // CancellationException is an Exception subclass. A null message is reported as
            // "Unknown error".
            println("PelvaNoDataSourceImpl: API call failed: $apiName, error: ${e.message}")
            eventBus.raiseEvent(APICallStatusEvent(APICallStatus.Failed(e.message ?: "Unknown error")))
            // The exception is rethrown rather than swallowed, so each caller's own catch still
            // decides what is emitted.
            throw e
        }
    }

    override suspend fun createIssue(
        operations: List<Operation>,
        validateOnly: Boolean
    ): Flow<Either<DataError, IssueResponse>> {
        // Nothing runs until the flow is collected, and each new collection repeats the request
        // and emits exactly one value.
        return flow {
            val result = try {
                val response = withApiStatusEvents("createIssue") {
                    try {
                        api.createIssue(
                            projectId = configuration.projectId,
                            operations = operations,
                            validateOnly = validateOnly
                        ).also {
                            println("PelvaNoDataSourceImpl: createIssue response: $it")
                        }
                    } catch (e: ApiException) {
                        println("PelvaNoDataSourceImpl: createIssue ApiException: ${e.message}")
                        // Mapping inside the status block means the Failed event carries the
                        // display message from mapApiException, not the raw API message.
                        throw mapApiException(e)
                    }
                }

                success(response)
            } catch (e: Exception) {
                // Both the mapped ApiException and any other exception, such as a serialization
                // error, reach failure the same way.
                failure(e)
            }
            emit(result)
        }
    }

    override suspend fun getIssue(
        issueId: String
    ): Flow<Either<DataError, IssueResponse>> {
        // Follows the same one-shot flow pattern as createIssue; only the endpoint and its
        // arguments differ.
        return flow {
            val result = try {
                val response = withApiStatusEvents("getIssue") {
                    try {
                        api.getIssue(
                            projectId = configuration.projectId,
                            issueId = issueId
                        ).also {
                            println("PelvaNoDataSourceImpl: getIssue response: $it")
                        }
                    } catch (e: ApiException) {
                        println("PelvaNoDataSourceImpl: getIssue ApiException: ${e.message}")
                        throw mapApiException(e)
                    }
                }

                success(response)
            } catch (e: Exception) {
                failure(e)
            }
            emit(result)
        }
    }

    override suspend fun updateIssue(
        issueId: String,
        operations: List<Operation>
    ): Flow<Either<DataError, IssueResponse>> {
        return flow {
            val result = try {
                // The operations list is passed to the API unchanged.
                val response = withApiStatusEvents("updateIssue") {
                    try {
                        api.updateIssue(
                            projectId = configuration.projectId,
                            issueId = issueId,
                            operations = operations
                        ).also {
                            println("PelvaNoDataSourceImpl: updateIssue response: $it")
                        }
                    } catch (e: ApiException) {
                        println("PelvaNoDataSourceImpl: updateIssue ApiException: ${e.message}")
                        throw mapApiException(e)
                    }
                }

                success(response)
            } catch (e: Exception) {
                failure(e)
            }
            emit(result)
        }
    }

    override suspend fun deleteIssue(
        issueId: String
    ): Flow<Either<DataError, Unit>> {
        return flow {
            val result = try {
                // The API result is not kept, so a completed call always emits success(Unit).
                withApiStatusEvents("deleteIssue") {
                    try {
                        api.deleteIssue(
                            projectId = configuration.projectId,
                            issueId = issueId
                        ).also {
                            println("PelvaNoDataSourceImpl: deleteIssue succeeded for id: $issueId")
                        }
                    } catch (e: ApiException) {
                        println("PelvaNoDataSourceImpl: deleteIssue ApiException: ${e.message}")
                        throw mapApiException(e)
                    }
                }

                success(Unit)
            } catch (e: Exception) {
                failure(e)
            }
            emit(result)
        }
    }

    override suspend fun uploadAttachment(
        path: Path,
        filename: String
    ): Flow<Either<DataError, AttachmentResponse>> {
        return flow {
            val result = try {
                val response = withApiStatusEvents("uploadAttachment") {
                    // Read the whole file into memory using kotlinx-io
                    val fileBytes = SystemFileSystem.source(path).buffered().use { source ->
                        source.readByteArray()
                    }
                    
                    // Create multipart form data
                    val multipartBody = MultiPartFormDataContent(
                        formData {
                            val headers = Headers.build {
                                // The part is always labelled application/octet-stream, whatever
                                // the real file type.
                                append(HttpHeaders.ContentType, "application/octet-stream")
                                append(HttpHeaders.ContentDisposition, "filename=\"$filename\"")
                            }
                            // The form part is keyed "file", and the headers above supply its
                            // content type and filename.
                            append("file", fileBytes, headers)
                        }
                    )
                    
                    println("PelvaNoDataSourceImpl: Created MultiPartFormDataContent for file: $filename")
                    // The size logged is the byte count read from disk; for a 2048-byte file this
                    // prints 2048.
                    println("PelvaNoDataSourceImpl: File size: ${fileBytes.size} bytes")
                    
                    try {
                        // Only this request is inside the ApiException catch, so mapping never
                        // applies to file-read errors.
                        api.uploadAttachment(
                            projectId = configuration.projectId,
                            fileContent = multipartBody
                        ).also {
                            println("PelvaNoDataSourceImpl: uploadAttachment response: $it")
                        }
                    } catch (e: ApiException) {
                        println("PelvaNoDataSourceImpl: uploadAttachment ApiException: ${e.message}")
                        throw mapApiException(e)
                    }
                }

                success(response)
            } catch (e: Exception) {
                failure(e)
            }
            emit(result)
        }
    }

    private fun mapApiException(exception: ApiException): Exception {
        // The status code picks a DataError variant. For example, 404 becomes
        // NetworkError("Resource not found", 404). Only 400 and 422 keep the server message,
        // prefixed by their own text. A code with no explicit case, such as 501, uses the
        // exception message, or "Unknown error" when that is null.
        return when (exception.statusCode) {
            400 -> DataError.ValidationError("Invalid request: ${exception.message}")
            401 -> DataError.NetworkError("Unauthorized", exception.statusCode)
            403 -> DataError.NetworkError("Forbidden", exception.statusCode)
            404 -> DataError.NetworkError("Resource not found", exception.statusCode)
            422 -> DataError.ValidationError("Validation failed: ${exception.message}")
            500 -> DataError.NetworkError("Server error", exception.statusCode)
            502, 503, 504 -> DataError.NetworkError("Service unavailable", exception.statusCode)
            else -> DataError.NetworkError(
                exception.message ?: "Unknown error",
                exception.statusCode
            )
        }.toDisplayMessage().let {
            // Only the display text survives; the DataError variant and status code are not kept
            // in the returned Exception.
            Exception(it)
        }
    }

    // Extended functionality methods
    suspend fun createProject(name: String, description: String? = null): Project {
        // This method and those below call the API directly: no status events are raised and an
        // ApiException reaches the caller unmapped.
        return api.createProject(ProjectRequest(name, description))
    }

    suspend fun getProject(projectId: String): Project {
        // Uses the project id passed in, not the configured one, so it can read any project.
        return api.getProject(projectId)
    }

    suspend fun getProjectIssues(projectId: String): List<ProjectIssue> {
        return api.getProjectIssues(projectId)
    }

    suspend fun getAttachmentMetadata(attachmentId: String): AttachmentMetadata {
        // Attachment metadata, deletion and listing are scoped to the configured project id.
        return api.getAttachmentMetadata(configuration.projectId, attachmentId)
    }

    suspend fun deleteAttachment(attachmentId: String) {
        return api.deleteAttachment(configuration.projectId, attachmentId)
    }

    suspend fun listProjectAttachments(): List<AttachmentMetadata> {
        return api.listProjectAttachments(configuration.projectId)
    }

    suspend fun listAttachmentsByIssue(issueId: String): List<AttachmentMetadata> {
        // This call, together with association, disassociation and download, passes no project id;
        // the attachment or issue id alone selects the target.
        return api.listAttachmentsByIssue(issueId)
    }

    suspend fun associateAttachmentWithIssue(attachmentId: String, issueId: String, comment: String? = null) {
        // The optional comment travels inside AttachmentAssociation together with the issue id.
        return api.associateAttachmentWithIssue(
            attachmentId, 
            AttachmentAssociation(issueId, comment)
        )
    }

    suspend fun disassociateAttachmentFromIssue(attachmentId: String, issueId: String) {
        return api.disassociateAttachmentFromIssue(attachmentId, issueId)
    }

    suspend fun downloadAttachment(attachmentId: String): ByteArray {
        // The full attachment is returned as one byte array in memory.
        return api.downloadAttachment(attachmentId)
    }

    private fun validateFile(file: ByteArray, mimeType: String, filename: String) {
        // The checks run in a fixed order and the first one that fails throws. A zero-byte file
        // therefore reports FILE_EMPTY before any size or type check.
        if (file.isEmpty()) {
            throw FileValidationException(
                FileValidationException.ValidationType.FILE_EMPTY,
                "File is empty"
            )
        }

        // Size limits come from uploadConfig, which also supplies the formatted maximum used in
        // the message.
        if (!uploadConfig.isFileSizeValid(file.size)) {
            throw FileValidationException(
                FileValidationException.ValidationType.FILE_SIZE_EXCEEDED,
                "File size ${file.size} bytes exceeds maximum allowed size of ${uploadConfig.getMaxFileSizeFormatted()}"
            )
        }

        // The type check uses the mimeType argument as given; it is not derived from the bytes.
        if (!uploadConfig.isFileTypeAllowed(mimeType)) {
            throw FileValidationException(
                FileValidationException.ValidationType.FILE_TYPE_NOT_ALLOWED,
                "File type '$mimeType' is not allowed"
            )
        }
    }

    private fun generateAttachmentId(): String {
        // Builds an id from the current epoch milliseconds and a random number from 0 to 999
        // inclusive. For example, 1234 ms and a draw of 57 give "attachment_1234_57".
        return "attachment_${Clock.System.now().toEpochMilliseconds()}_${(0..999).random()}"
    }
}
