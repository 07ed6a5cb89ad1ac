package com.galraria.pelvano.extensions

import kotlinx.coroutines.flow.Flow

/**
 * Extension function to format a string by replacing placeholders with values.
 * Usage: "My name is {0}".format("John")
 */
internal fun String.format(vararg args: Any?): String {
    var result = this
    // Replacement runs in index order, so a value containing "{1}" is itself replaced later; null
    // args become empty.
    args.forEachIndexed { index, arg ->
        result = result.replace("{$index}", arg?.toString() ?: "")
    }
    return result
}


/**
 * Extension function to collect a Flow<String> into a String.
 * This is useful for collecting multiple string chunks from a flow into a single string.
 */
internal suspend fun Flow<String>.collectAsString(): String {
    val stringBuilder = StringBuilder()
    collect { value ->
        stringBuilder.append(value)
    }
    return stringBuilder.toString()
}
