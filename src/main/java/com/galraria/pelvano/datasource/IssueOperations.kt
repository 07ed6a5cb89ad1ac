/*
 * Builds JSON Patch style "add" operations that set issue fields and attach files, each as an
 * Operation with op, path and value. Field paths are formed from IssueTypes constants, and values
 * are turned into JSON elements with kotlinx.serialization. The results match the List<Operation>
 * taken by PelvaNoDataSource.createIssue and updateIssue.
 */
package com.galraria.pelvano.datasource

import com.galraria.pelvano.network.Environment
import com.galraria.pelvano.network.Operation
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Holds no state, so the builders can be called in any order, and each call returns a new
 * Operation.
 */
internal object IssueOperations {

    fun addTitle(title: String): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.TITLE}",
            value = JsonPrimitive(title)
        )
    }

    fun addDescription(description: String): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.DESCRIPTION}",
            value = JsonPrimitive(description)
        )
    }

    fun addType(type: String): Operation {
        return Operation(
            op = "add",
            path = "/fields/type",
            value = JsonPrimitive(type)
        )
    }

    fun addStatus(status: String): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.STATUS}",
            value = JsonPrimitive(status)
        )
    }

    fun addPriority(priority: String): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.PRIORITY}",
            value = JsonPrimitive(priority)
        )
    }

    fun addSeverity(severity: String): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.SEVERITY}",
            value = JsonPrimitive(severity)
        )
    }

    /**
     * Uses the reified serializer for Environment, so Environment must be serializable or this
     * throws SerializationException at runtime.
     */
    fun addEnvironment(environment: Environment): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.ENVIRONMENT}",
            value = Json.encodeToJsonElement(environment)
        )
    }

    /**
     * The explicit list serializer gives a JSON array of strings in list order, and an empty list
     * gives [].
     */
    fun addStepsToReproduce(steps: List<String>): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.STEPS_TO_REPRODUCE}",
            value = Json.encodeToJsonElement(ListSerializer(String.serializer()), steps)
        )
    }

    /**
     * Tags are sent as one string value, not an array, so any separator between tags must already
     * be in the string.
     */
    fun addTags(tags: String): Operation {
        return Operation(
            op = "add",
            path = "/fields/${IssueTypes.TAGS}",
            value = JsonPrimitive(tags)
        )
    }

    /**
     * The path /relations/- uses the JSON Patch end-of-array marker, so each call appends a
     * relation instead of replacing one. With the default comment, attachFile("a1") gives
     * {"rel":"AttachedFile","attachmentId":"a1","attributes":{"comment":""}}.
     */
    fun attachFile(attachmentId: String, comment: String = ""): Operation {
        return Operation(
            op = "add",
            path = "/relations/-",
            // Built as a JSON tree so quotes in the id or comment are escaped
            value = buildJsonObject {
                put("rel", "AttachedFile")
                put("attachmentId", attachmentId)
                putJsonObject("attributes") {
                    put("comment", comment)
                }
            }
        )
    }
}
