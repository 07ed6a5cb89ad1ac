/*
 * Turns a bug Issue into a list of JSON Patch style "add" operations, one per work item field.
 * Priority and severity go through the mapping functions below, and the environment field is a
 * JSON object built from device and build info. Issues that are not bugs produce no operations.
 */
package com.galraria.pelvano.features.reporting

import com.galraria.pelvano.network.Operation
import com.galraria.pelvano.shared.BuildInfoProvider
import com.galraria.pelvano.shared.DeviceInfoProvider
import com.galraria.pelvano.utils.toReadableSize
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

fun buildEnvironmentInfo(deviceInfoProvider: DeviceInfoProvider, buildInfoProvider: BuildInfoProvider): JsonElement {
    // Escapes a value as a quoted JSON string so quotes or backslashes cannot break the document
    fun q(value: Any?): String = JsonPrimitive(value.toString()).toString()
    // Every value passes through q, so numeric values such as versionCode and apiLevel also end up
    // as JSON strings, and storage and RAM are formatted with toReadableSize first.
    val environmentJson = """
        {
            "deviceInfo": {
                "deviceId": ${q(deviceInfoProvider.deviceId)},
                "deviceName": ${q(deviceInfoProvider.deviceName)},
                "deviceModel": ${q(deviceInfoProvider.deviceModel)},
                "deviceManufacturer": ${q(deviceInfoProvider.deviceManufacturer)},
                "apiLevel": ${q(deviceInfoProvider.APILevel)},
                "osVersion": ${q(deviceInfoProvider.OSVersion)},
                "availableStorage": ${q(deviceInfoProvider.availableStorage.toReadableSize())},
                "totalRAM": ${q(deviceInfoProvider.totalRAM.toReadableSize())},
                "screenResolution": ${q(deviceInfoProvider.screenResolution)}
            },
            "buildInfo": {
                "versionName": ${q(buildInfoProvider.versionName)},
                "versionCode": ${q(buildInfoProvider.versionCode)},
                "buildType": ${q(buildInfoProvider.buildType)},
                "packageName": ${q(buildInfoProvider.packageName)},
                "buildTimestamp": ${q(buildInfoProvider.buildTimestamp)},
                "gitBranch": ${q(buildInfoProvider.gitBranch)},
                "gitCommitHash": ${q(buildInfoProvider.gitCommitHash)}
            }
        }
    """.trimIndent()
    // The text is parsed back so the environment can go into an Operation as a nested object
    // instead of one string; a malformed document would make parseToJsonElement throw.
    return Json.parseToJsonElement(environmentJson)
}

fun mapIssueReportToPelvaNoOperations(
    issue: Issue,
    buildInfoProvider: BuildInfoProvider,
    deviceInfoProvider: DeviceInfoProvider
): List<Operation> {
    // Operations keep the order they are added in: title, description, priority, severity, steps,
    // environment, then tags if present.
    val operations = mutableListOf<Operation>()
    // Only Issue.Bug is mapped; any other issue returns an empty list.
    when (issue) {
        is Issue.Bug -> {
            // The title joins the version name, path and title with " / ". Steps become
            // HTML: ["a","b"] turns into "<div>a</div><br/><div>b</div>".
            operations.addAll(
                listOf(
                    Operation(
                        op = "add",
                        path = "/fields/title",
                        value = JsonPrimitive("Android - Acme / ${buildInfoProvider.versionName} / ${issue.path} / ${issue.title}")
                    ),
                    Operation(
                        op = "add",
                        path = "/fields/description",
                        value = JsonPrimitive(issue.description)
                    ),
                    Operation(
                        op = "add",
                        path = "/fields/priority",
                        value = JsonPrimitive(mapLocalPriorityToDevOpsPriority(issue.priority))
                    ),
                    Operation(
                        op = "add",
                        path = "/fields/severity",
                        value = JsonPrimitive(mapLocalSeverityToDevOpsSeverity(issue.severity))
                    ),
                    Operation(
                        op = "add",
                        path = "/fields/stepsToReproduce",
                        value = JsonPrimitive(issue.stepsToReproduce.joinToString("<br/>") { "<div>$it</div>" })
                    ),
                    Operation(
                        op = "add",
                        path = "/fields/environment",
                        value = buildEnvironmentInfo(deviceInfoProvider, buildInfoProvider)
                    ),
                )
            )
            // The tags operation is added only when tags exist, joined with "; ", so
            // ["ui","crash"] becomes "ui; crash". Without tags a bug yields six operations, with
            // tags seven.
            if (issue.tags.isNotEmpty())
                operations.add(
                    Operation(
                        op = "add",
                        path = "/fields/tags",
                        value = JsonPrimitive(issue.tags.joinToString("; "))
                    )
                )
        }

        else -> Unit
    }
    return operations
}

/**
 * Lower numbers mean higher priority: URGENT maps to "1" and LOW to "4". The when has no else, so
 * it must cover every Priority value, and a new value needs its own branch here.
 */
fun mapLocalPriorityToDevOpsPriority(priority: Priority): String {
    return when (priority) {
        Priority.LOW -> "4"
        Priority.MEDIUM -> "3"
        Priority.HIGH -> "2"
        Priority.URGENT -> "1"
    }
}

/**
 * Each label pairs a rank with a name, for example HIGH gives "2 - High", and CRITICAL ranks
 * first, following the same order as the priority mapping.
 */
fun mapLocalSeverityToDevOpsSeverity(severity: Severity): String {
    return when (severity) {
        Severity.LOW -> "4 - Low"
        Severity.MEDIUM -> "3 - Medium"
        Severity.HIGH -> "2 - High"
        Severity.CRITICAL -> "1 - Critical"


    }
}
