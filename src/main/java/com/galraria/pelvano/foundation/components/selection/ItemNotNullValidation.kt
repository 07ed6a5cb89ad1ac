/*
 * Validates a component by presence alone, returning 11 for null and 10 otherwise.
 */
package com.galraria.pelvano.foundation.components.selection

import com.galraria.pelvano.foundation.components.Component
import com.galraria.pelvano.foundation.components.InputValidation

class ItemNotNullValidation : InputValidation<Component?> {
    /**
     * The component's content is never inspected.
     */
    override fun validate(input: Component?): Int {
        return if (input == null) {
            11
        } else {
            10
        }
    }
}
