/*
 * Declares the HTTP endpoints for projects, attachments and issues as a Ktorfit interface, from
 * which Ktorfit generates the client. Each suspend method maps its arguments into the request:
 * @Path values fill the URL placeholders, @Query values become query parameters, @Header values
 * become headers, and @Body values form the request body. Attachments are uploaded as multipart
 * content and can be linked to or unlinked from issues in separate calls. Issues are created and
 * updated by sending a list of Operation objects.
 */
package com.galraria.pelvano.network

import de.jensklingenberg.ktorfit.http.Body
import de.jensklingenberg.ktorfit.http.DELETE
import de.jensklingenberg.ktorfit.http.GET
import de.jensklingenberg.ktorfit.http.Header
import de.jensklingenberg.ktorfit.http.Headers
import de.jensklingenberg.ktorfit.http.PATCH
import de.jensklingenberg.ktorfit.http.POST
import de.jensklingenberg.ktorfit.http.PUT
import de.jensklingenberg.ktorfit.http.Path
import de.jensklingenberg.ktorfit.http.Query

import io.ktor.client.request.forms.MultiPartFormDataContent

interface PelvaNoApi {
    // Projects
    @POST("projects")
    @Headers("Content-Type: application/json")
    suspend fun createProject(@Body projectRequest: ProjectRequest): Project

    @GET("projects/{projectId}")
    suspend fun getProject(@Path("projectId") projectId: String): Project

    // Attachments
    @POST("projects/{projectId}/attachments")
    suspend fun uploadAttachment(
        @Path("projectId") projectId: String,
        @Body fileContent: MultiPartFormDataContent,
        @Query("issueId") issueId: String? = null,
        @Header("Content-Range") contentRange: String? = null,
        @Query("attachmentId") attachmentId: String? = null
    ): AttachmentResponse

    /**
     * Reads only the metadata record; the file bytes come from downloadAttachment.
     */
    @GET("projects/{projectId}/attachments/{attachmentId}")
    suspend fun getAttachmentMetadata(
        @Path("projectId") projectId: String,
        @Path("attachmentId") attachmentId: String
    ): AttachmentMetadata

    @DELETE("projects/{projectId}/attachments/{attachmentId}")
    suspend fun deleteAttachment(
        @Path("projectId") projectId: String,
        @Path("attachmentId") attachmentId: String
    )

    @GET("projects/{projectId}/attachments")
    suspend fun listProjectAttachments(
        @Path("projectId") projectId: String
    ): List<AttachmentMetadata>

    /**
     * Looks up attachments by issue id alone, with no project in the path, unlike the
     * project-scoped listing above.
     */
    @GET("issues/{issueId}/attachments")
    suspend fun listAttachmentsByIssue(
        @Path("issueId") issueId: String
    ): List<AttachmentMetadata>

    /**
     * Linking is a PUT on the attachment itself, with the target described by the
     * AttachmentAssociation body rather than the path.
     */
    @PUT("attachments/{attachmentId}/associate")
    @Headers("Content-Type: application/json")
    suspend fun associateAttachmentWithIssue(
        @Path("attachmentId") attachmentId: String,
        @Body association: AttachmentAssociation
    )

    /**
     * The issue to unlink is passed as the issueId query parameter rather than as a path segment.
     */
    @DELETE("attachments/{attachmentId}/issues")
    suspend fun disassociateAttachmentFromIssue(
        @Path("attachmentId") attachmentId: String,
        @Query("issueId") issueId: String
    )

    /**
     * Returns the whole response body as one ByteArray, so the complete file is held in memory.
     */
    @GET("attachments/{attachmentId}/download")
    suspend fun downloadAttachment(
        @Path("attachmentId") attachmentId: String
    ): ByteArray

    // Issues
    @GET("projects/{projectId}/issues")
    suspend fun getProjectIssues(
        @Path("projectId") projectId: String
    ): List<ProjectIssue>

    /**
     * validateOnly defaults to false, so a call that omits it sends validateOnly=false;
     * updateIssue takes the same Operation list format.
     */
    @POST("projects/{projectId}/issues")
    @Headers("Content-Type: application/json")
    suspend fun createIssue(
        @Path("projectId") projectId: String,
        @Body operations: List<Operation>,
        @Query("validateOnly") validateOnly: Boolean = false
    ): IssueResponse

    @GET("projects/{projectId}/issues/{issueId}")
    suspend fun getIssue(
        @Path("projectId") projectId: String,
        @Path("issueId") issueId: String
    ): IssueResponse

    /**
     * PATCH sends the Operation list for an existing issue and returns an IssueResponse, the same
     * type that createIssue and getIssue return.
     */
    @PATCH("projects/{projectId}/issues/{issueId}")
    @Headers("Content-Type: application/json")
    suspend fun updateIssue(
        @Path("projectId") projectId: String,
        @Path("issueId") issueId: String,
        @Body operations: List<Operation>
    ): IssueResponse

    @DELETE("projects/{projectId}/issues/{issueId}")
    suspend fun deleteIssue(
        @Path("projectId") projectId: String,
        @Path("issueId") issueId: String
    )
}
