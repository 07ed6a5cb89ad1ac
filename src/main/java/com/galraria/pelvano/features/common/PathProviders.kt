/*
 * Looks up a path by a string name, returning null when there is none.
 */
package com.galraria.pelvano.features.common

import kotlinx.io.files.Path

interface PathProviders {
    fun get(name: String): Path?
}
