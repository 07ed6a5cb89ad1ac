/*
 * Exposes the current time in milliseconds as a property, which SystemTimeProvider implements.
 */
package com.galraria.pelvano.foundation.core

interface DateTimeProvider  {
    val  currentTimeMillis: Long
}
