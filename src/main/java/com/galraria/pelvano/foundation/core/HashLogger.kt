/*
 * Logging contract that takes a tag with either a leveled message or a throwable.
 */
package com.galraria.pelvano.foundation.core

interface HashLogger {
    fun log(tag: String, level: String, message: String)
    fun error(tag: String, exception: Throwable)
}
