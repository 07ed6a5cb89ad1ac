/*
 * Reports whether stepping forward or backward from a given index is allowed.
 */
package com.galraria.pelvano.foundation.pages.stepper

interface StepNavigator {

    fun forwardAllowed(index: Int): Boolean

    fun backwardAllowed(index: Int): Boolean

}
