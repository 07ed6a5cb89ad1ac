/*
 * Fixed platform flags for this build: Android is true and iOS is false.
 */
package com.galraria.pelvano.shared

val isAndroid: Boolean get() = true
val isIos: Boolean get() = false
