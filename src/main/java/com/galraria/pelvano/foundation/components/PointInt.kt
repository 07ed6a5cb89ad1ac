/*
 * Immutable integer x/y pair with value equality from the data class.
 */
package com.galraria.pelvano.foundation.components

data class PointInt(val x: Int, val y: Int)
