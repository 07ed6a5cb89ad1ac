/*
 * Implements the PelvaNoApi HTTP client on Ktorfit. createPelvaNoApi builds a _PelvaNoApiImpl,
 * gives it a KtorfitConverterHelper bound to the calling Ktorfit instance, and returns it through
 * create. Each method builds a request-builder lambda that sets the HTTP method and appends a
 * relative path to the converter's base URL. The lambda also adds any query parameters, body and
 * headers. It then hands that lambda and the expected return type to suspendRequest. The only
 * shared state is _converter, which must be assigned before any method runs.
 */
package com.galraria.pelvano.network

import de.jensklingenberg.ktorfit.Ktorfit
import de.jensklingenberg.ktorfit.internal.KtorfitConverterHelper
import de.jensklingenberg.ktorfit.internal.KtorfitInterface
import de.jensklingenberg.ktorfit.internal.TypeData
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.http.HttpMethod
import io.ktor.http.content.OutgoingContent
import io.ktor.http.encodeURLPath
import io.ktor.http.takeFrom
import io.ktor.util.InternalAPI
import io.ktor.util.reflect.typeInfo

/**
 * Extension on Ktorfit, so the base URL and client come from whichever Ktorfit instance this is
 * called on.
 */
public fun Ktorfit.createPelvaNoApi(): PelvaNoApi {
  val impl = _PelvaNoApiImpl()
  // Assigned before create and before any call, because _converter is lateinit and reading it
  // unset throws UninitializedPropertyAccessException.
  impl._converter = KtorfitConverterHelper(this)
  return this.create(impl)
}

@Suppress(
    "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER", "ConvertSecondaryConstructorToPrimary",
    "RedundantVisibilityModifier", "RedundantUnitReturnType", "RemoveEmptyPrimaryConstructor",
    "unused", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "USELESS_CAST"
)
/**
 * Implements PelvaNoApi by building each request as a builder lambda and handing it to
 * _converter, which sends it and converts the response to the declared return type.
 */
public class _PelvaNoApiImpl : PelvaNoApi, KtorfitInterface {
          /**
           * Supplies baseUrl and suspendRequest to every method; it stays unset until
           * createPelvaNoApi assigns it.
           */
          public override lateinit var _converter: KtorfitConverterHelper

          @OptIn(InternalAPI::class)
          public override suspend fun createProject(projectRequest: ProjectRequest): Project {
            // Only describes the request; the converter applies it to an HttpRequestBuilder when
            // suspendRequest runs.
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("POST")
              url {
                val _urlString = "projects"
                takeFrom(_converter.baseUrl + _urlString)
              }
              val _body: ProjectRequest = projectRequest
              if (_body is OutgoingContent) {
                body = _body
                bodyType = null
              } else {
                body = _body
                bodyType = typeInfo<ProjectRequest>()
              }
              headers {
                // Declares the serialized ProjectRequest body as JSON.
                append("Content-Type","application/json")
              }
            }
            // The return type is passed both as a qualified name and as runtime type info so the
            // converter can decode into Project; the !! turns a null result into a
            // NullPointerException instead of breaking the non-null return type.
            return _converter.suspendRequest<Project, Project>(TypeData.createTypeData("com.galraria.pelvano.network.Project", typeInfo<Project>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun getProject(projectId: String): Project {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("GET")
              url {
                // encodeURLPath escapes characters unsafe in a path, so an id of "a b" becomes
                // a%20b; a slash inside the id is kept and adds a path segment.
                val _urlString = "projects/${projectId.encodeURLPath()}"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            return _converter.suspendRequest<Project, Project>(TypeData.createTypeData("com.galraria.pelvano.network.Project", typeInfo<Project>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun getProjectIssues(projectId: String): List<ProjectIssue> {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("GET")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/issues"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            // The full generic name is given so the converter decodes a list of ProjectIssue
            // rather than a single one.
            return _converter.suspendRequest<List<ProjectIssue>, List<ProjectIssue>>(TypeData.createTypeData("kotlin.collections.List<com.galraria.pelvano.network.ProjectIssue>", typeInfo<List<ProjectIssue>>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun createIssue(
            projectId: String,
            operations: List<Operation>,
            validateOnly: Boolean,
          ): IssueResponse {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("POST")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/issues"
                takeFrom(_converter.baseUrl + _urlString)
                // Always sent, as the text true or false, giving for example
                // .../projects/p1/issues?validateOnly=true; the operations list is the body in
                // both cases.
                parameter("validateOnly", validateOnly.toString())
              }
              val _body: List<Operation> = operations
              if (_body is OutgoingContent) {
                body = _body
                bodyType = null
              } else {
                body = _body
                bodyType = typeInfo<List<Operation>>()
              }
              headers {
                append("Content-Type","application/json")
              }
            }
            return _converter.suspendRequest<IssueResponse, IssueResponse>(TypeData.createTypeData("com.galraria.pelvano.network.IssueResponse", typeInfo<IssueResponse>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun getIssue(projectId: String, issueId: String): IssueResponse {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("GET")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/issues/${issueId.encodeURLPath()}"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            return _converter.suspendRequest<IssueResponse, IssueResponse>(TypeData.createTypeData("com.galraria.pelvano.network.IssueResponse", typeInfo<IssueResponse>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun updateIssue(
            projectId: String,
            issueId: String,
            operations: List<Operation>,
          ): IssueResponse {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("PATCH")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/issues/${issueId.encodeURLPath()}"
                takeFrom(_converter.baseUrl + _urlString)
              }
              val _body: List<Operation> = operations
              if (_body is OutgoingContent) {
                body = _body
                bodyType = null
              } else {
                body = _body
                bodyType = typeInfo<List<Operation>>()
              }
              headers {
                append("Content-Type","application/json")
              }
            }
            return _converter.suspendRequest<IssueResponse, IssueResponse>(TypeData.createTypeData("com.galraria.pelvano.network.IssueResponse", typeInfo<IssueResponse>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun deleteIssue(projectId: String, issueId: String): Unit {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("DELETE")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/issues/${issueId.encodeURLPath()}"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            // The converter is asked for Unit, so the caller gets no response data back.
            return _converter.suspendRequest<Unit, Unit>(TypeData.createTypeData("kotlin.Unit", typeInfo<Unit>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun uploadAttachment(
            projectId: String,
            fileContent: MultiPartFormDataContent,
            issueId: String?,
            contentRange: String?,
            attachmentId: String?,
          ): AttachmentResponse {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("POST")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/attachments"
                takeFrom(_converter.baseUrl + _urlString)
                // issueId and attachmentId are each added only when non-null, so a missing value
                // leaves no empty parameter in the query.
                if (issueId != null) {
                  parameter("issueId", issueId)
                }
                if (attachmentId != null) {
                  parameter("attachmentId", attachmentId)
                }
              }
              val _body: MultiPartFormDataContent = fileContent
              if (_body is OutgoingContent) {
                body = _body
                bodyType = null
              } else {
                body = _body
                bodyType = typeInfo<MultiPartFormDataContent>()
              }
              headers {
                // Content-Range is copied verbatim when present; the value is not checked here.
                if (contentRange != null) {
                  append("Content-Range",contentRange)
                }
              }
            }
            return _converter.suspendRequest<AttachmentResponse, AttachmentResponse>(TypeData.createTypeData("com.galraria.pelvano.network.AttachmentResponse", typeInfo<AttachmentResponse>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun getAttachmentMetadata(projectId: String, attachmentId: String):
              AttachmentMetadata {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("GET")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/attachments/${attachmentId.encodeURLPath()}"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            return _converter.suspendRequest<AttachmentMetadata, AttachmentMetadata>(TypeData.createTypeData("com.galraria.pelvano.network.AttachmentMetadata", typeInfo<AttachmentMetadata>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun deleteAttachment(projectId: String, attachmentId: String): Unit {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("DELETE")
              url {
                val _urlString = "projects/${projectId.encodeURLPath()}/attachments/${attachmentId.encodeURLPath()}"
                // DELETE on the same path that getAttachmentMetadata reads with GET.
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            return _converter.suspendRequest<Unit, Unit>(TypeData.createTypeData("kotlin.Unit", typeInfo<Unit>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun listProjectAttachments(projectId: String): List<AttachmentMetadata> {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("GET")
              url {
                // Same path that uploadAttachment posts to, here read with GET and no parameters.
                val _urlString = "projects/${projectId.encodeURLPath()}/attachments"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            // The list type is named in full so the response decodes as many AttachmentMetadata
            // entries, not one.
            return _converter.suspendRequest<List<AttachmentMetadata>, List<AttachmentMetadata>>(TypeData.createTypeData("kotlin.collections.List<com.galraria.pelvano.network.AttachmentMetadata>", typeInfo<List<AttachmentMetadata>>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun listAttachmentsByIssue(issueId: String): List<AttachmentMetadata> {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("GET")
              url {
                // Unlike the other issue paths, this one is not under projects/{projectId}, so
                // only the issue id selects the attachments.
                val _urlString = "issues/${issueId.encodeURLPath()}/attachments"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            return _converter.suspendRequest<List<AttachmentMetadata>, List<AttachmentMetadata>>(TypeData.createTypeData("kotlin.collections.List<com.galraria.pelvano.network.AttachmentMetadata>", typeInfo<List<AttachmentMetadata>>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun associateAttachmentWithIssue(attachmentId: String, association: AttachmentAssociation): Unit {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("PUT")
              url {
                // The attachment id goes in the path and the association details go in the JSON
                // body sent with PUT.
                val _urlString = "attachments/${attachmentId.encodeURLPath()}/associate"
                takeFrom(_converter.baseUrl + _urlString)
              }
              val _body: AttachmentAssociation = association
              if (_body is OutgoingContent) {
                body = _body
                bodyType = null
              } else {
                body = _body
                bodyType = typeInfo<AttachmentAssociation>()
              }
              headers {
                append("Content-Type","application/json")
              }
            }
            return _converter.suspendRequest<Unit, Unit>(TypeData.createTypeData("kotlin.Unit", typeInfo<Unit>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun disassociateAttachmentFromIssue(attachmentId: String, issueId: String):
              Unit {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("DELETE")
              url {
                val _urlString = "attachments/${attachmentId.encodeURLPath()}/issues"
                takeFrom(_converter.baseUrl + _urlString)
                // The issue is named by a query parameter, not the path, so it is query-encoded;
                // issueId=42 gives .../attachments/{id}/issues?issueId=42.
                parameter("issueId", issueId)
              }
            }
            return _converter.suspendRequest<Unit, Unit>(TypeData.createTypeData("kotlin.Unit", typeInfo<Unit>()),
              _middleware)!!
          }

          @OptIn(InternalAPI::class)
          public override suspend fun downloadAttachment(attachmentId: String): ByteArray {
            val _middleware: HttpRequestBuilder.() -> Unit = {
              method = HttpMethod.parse("GET")
              url {
                val _urlString = "attachments/${attachmentId.encodeURLPath()}/download"
                takeFrom(_converter.baseUrl + _urlString)
              }
            }
            // The converter is asked for ByteArray, so the whole download is returned in memory as
            // raw bytes rather than decoded into an object.
            return _converter.suspendRequest<ByteArray, ByteArray>(TypeData.createTypeData("kotlin.ByteArray", typeInfo<ByteArray>()),
              _middleware)!!
          }
        }
