package com.galraria.pelvano.features.halt.jsonviewer

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

/**
 * One row of the Json viewer: the indented key on the left, the value (or an opening bracket) on
 * the right. An object or array row holds its children, and folding it hides them with everything
 * under them. A plain class, so each row has its own hashCode for the viewer's keys.
 */
class JsonItem(
    val textLeft: String,
    val textRight: String,
    private val children: List<JsonItem> = emptyList(),
) {
    var expanded: Boolean = true
        private set
    var visible: Boolean = true
        private set

    /** Only rows with children can fold */
    val showButton: Boolean get() = children.isNotEmpty()

    fun toggleExpanded() {
        expanded = !expanded
        children.forEach { it.show(expanded) }
    }

    // A child folded earlier keeps its own children hidden when its parent is shown again.
    private fun show(shown: Boolean) {
        visible = shown
        children.forEach { it.show(shown && expanded) }
    }
}

/**
 * The rows of this JSON text, top to bottom, two spaces of indent per level; empty when the text
 * is not JSON.
 */
fun String.toJsonItems(): List<JsonItem> =
    runCatching { Json.parseToJsonElement(this) }.getOrNull()?.toJsonItems("", 0, "") ?: emptyList()

private fun JsonElement.toJsonItems(key: String, depth: Int, comma: String): List<JsonItem> {
    val indent = "  ".repeat(depth)
    val entries = when (this) {
        is JsonObject -> map { (name, value) -> "\"$name\": " to value }
        is JsonArray -> map { "" to it }
        else -> return listOf(JsonItem(indent + key, "$this$comma"))
    }
    val rows = entries.mapIndexed { index, (name, value) ->
        value.toJsonItems(name, depth + 1, if (index < entries.lastIndex) "," else "")
    }
    val close = JsonItem(indent, (if (this is JsonObject) "}" else "]") + comma)
    val open = JsonItem(indent + key, if (this is JsonObject) "{" else "[", rows.map { it.first() } + close)
    return listOf(open) + rows.flatten() + close
}
