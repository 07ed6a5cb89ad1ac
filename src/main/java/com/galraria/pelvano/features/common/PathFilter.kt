/*
 * Decides for each path whether it is kept; the companion's all filter accepts every path.
 */
package com.galraria.pelvano.features.common

import kotlinx.io.files.Path

interface PathFilter {
    fun accept(path : Path) : Boolean
    companion object {
        /**
         * The getter creates a new anonymous filter object on each access.
         */
        val all: PathFilter
            get() = object :PathFilter {
                override fun accept(path : Path ) : Boolean {
                    return true
                }
            }

    }
}
