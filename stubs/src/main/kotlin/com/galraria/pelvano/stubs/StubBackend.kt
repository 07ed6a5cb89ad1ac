// A stand-in for the PelvaNo backend, which can't be had here. It serves only the endpoints the
// SDK's flows call, keeps what it receives in memory and forgets it when the process ends.
package com.galraria.pelvano.stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Stand-in backend for one project, on a loopback [port] (0 picks a free one). Requests must carry
 * [apiKey] in `x-api-key` and name [projectId]; issues, attachment bytes and relations are kept in
 * [issues] and [attachments], and every id and link in an answer is built from what was stored.
 * [url] is what the SDK takes as `InternalConfiguration.baseUrl`.
 */
class StubBackend(private val apiKey: String, private val projectId: String, port: Int = 0) {

    /** An issue as stored: its fields and relations, as the JSON-Patch operations set them. */
    data class StoredIssue(val id: String, val rev: Int, val fields: Map<String, JsonElement>, val relations: List<JsonObject>)

    /** An uploaded file part, as received. */
    class Attachment(val id: String, val filename: String, val contentType: String, val bytes: ByteArray, val createdAt: String)

    val issues = ConcurrentHashMap<String, StoredIssue>()
    val attachments = ConcurrentHashMap<String, Attachment>()
    private val ids = AtomicInteger()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private fun answer(exchange: HttpExchange) {
        val route = "${exchange.requestMethod} ${exchange.requestURI.path.trim('/')}"
        val body = exchange.requestBody.readBytes()
        val project = "projects/${Regex.escape(projectId)}"
        var id = ""
        fun matches(pattern: String) = Regex(pattern).matchEntire(route)?.also { id = it.groupValues.getOrElse(1) { "" } } != null
        val (status, answer) = try {
            when {
                exchange.requestHeaders.getFirst("x-api-key") != apiKey -> 401 to error("Unauthorized: wrong or missing x-api-key")
                matches("POST $project/issues") -> {
                    val issue = patch(StoredIssue(ids.incrementAndGet().toString(), 0, emptyMap(), emptyList()), body)
                    if (exchange.requestURI.query?.contains("validateOnly=true") != true) issues[issue.id] = issue
                    200 to json(issue)
                }
                matches("PATCH $project/issues/([^/]+)") ->
                    issues[id]?.let { issue -> 200 to json(patch(issue, body).also { issues[id] = it }) } ?: (404 to error("No issue $id"))
                matches("GET $project/issues/([^/]+)") -> issues[id]?.let { 200 to json(it) } ?: (404 to error("No issue $id"))
                matches("POST $project/attachments") -> 200 to json(upload(exchange, body))
                matches("GET attachments/([^/]+)/download") -> attachments[id]?.let { 200 to it.bytes } ?: (404 to error("No attachment $id"))
                else -> 404 to error("No endpoint $route")
            }
        } catch (e: IllegalArgumentException) {
            400 to error(e.message ?: "Bad request")
        }
        val bytes = if (answer is ByteArray) answer else answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", if (answer is ByteArray) "application/octet-stream" else "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    /** Applies a JSON-Patch list: add/replace on /fields/<name>, add on /relations/- naming an attachment. */
    private fun patch(issue: StoredIssue, body: ByteArray): StoredIssue {
        val operations = Json.parseToJsonElement(body.decodeToString()).jsonArray.map { it.jsonObject }
        return operations.fold(issue.copy(rev = issue.rev + 1)) { current, operation ->
            val op = operation["op"]?.jsonPrimitive?.content
            val path = operation["path"]?.jsonPrimitive?.content.orEmpty()
            val value = requireNotNull(operation["value"]) { "$op $path has no value" }
            when {
                (op == "add" || op == "replace") && path.startsWith("/fields/") ->
                    current.copy(fields = current.fields + (path.removePrefix("/fields/") to value))
                op == "add" && path == "/relations/-" -> {
                    val attachmentId = value.jsonObject["attachmentId"]?.jsonPrimitive?.content
                    val attachment = requireNotNull(attachments[attachmentId]) { "No attachment $attachmentId" }
                    current.copy(relations = current.relations + buildJsonObject {
                        put("rel", value.jsonObject["rel"]?.jsonPrimitive?.content ?: "AttachedFile")
                        put("url", downloadLink(attachment.id))
                        put("attributes", value.jsonObject["attributes"] ?: JsonObject(emptyMap()))
                    })
                }
                else -> throw IllegalArgumentException("Unsupported operation $op $path")
            }
        }
    }

    /** Keeps the multipart part named "file". Bytes pass through ISO-8859-1 unchanged. */
    private fun upload(exchange: HttpExchange, body: ByteArray): Attachment {
        val boundary = exchange.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
        require(!boundary.isNullOrEmpty()) { "Expected a multipart body" }
        val parts = String(body, Charsets.ISO_8859_1).split("--$boundary").map { it.removePrefix("\r\n").split("\r\n\r\n", limit = 2) }
        for ((head, content) in parts.filter { it.size == 2 }) {
            val headers = head.lines().associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
            val params = headers["content-disposition"].orEmpty().split(';')
                .associate { it.substringBefore('=').trim() to it.substringAfter('=', "").trim().trim('"') }
            if (params["name"] != "file") continue
            val attachment = Attachment(ids.incrementAndGet().toString(), params["filename"] ?: "file",
                headers["content-type"] ?: "application/octet-stream",
                content.removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1), Instant.now().toString())
            attachments[attachment.id] = attachment
            return attachment
        }
        throw IllegalArgumentException("No multipart part named file")
    }

    private fun issueLink(id: String) = "${url}projects/$projectId/issues/$id"

    private fun downloadLink(id: String) = "${url}attachments/$id/download"

    private fun json(issue: StoredIssue) = buildJsonObject {
        put("id", issue.id)
        put("projectId", projectId)
        put("rev", issue.rev)
        put("fields", JsonObject(issue.fields))
        put("relations", JsonArray(issue.relations))
        putJsonObject("_links") { putJsonObject("self") { put("href", issueLink(issue.id)) } }
        put("url", issueLink(issue.id))
    }

    private fun json(attachment: Attachment) = buildJsonObject {
        put("attachmentId", attachment.id)
        put("id", attachment.id)
        put("projectId", projectId)
        put("filename", attachment.filename)
        put("size", attachment.bytes.size)
        put("contentType", attachment.contentType)
        put("status", "uploaded")
        put("createdAt", attachment.createdAt)
        putJsonObject("_links") {
            put("self", "${url}projects/$projectId/attachments/${attachment.id}")
            put("download", downloadLink(attachment.id))
        }
        put("url", downloadLink(attachment.id))
    }

    private fun error(message: String) = buildJsonObject { put("message", message) }
}

/** Starts the stand-in by hand with `<port> <apiKey> <projectId>`; it serves until the process ends. */
fun main(args: Array<String>) {
    require(args.size == 3) { "Usage: <port> <apiKey> <projectId>" }
    val backend = StubBackend(apiKey = args[1], projectId = args[2], port = args[0].toInt()).start()
    println("Stand-in backend for project ${args[2]} at ${backend.url}")
}
