/*
 * Narrows the generic input validation to String, the value text fields hold.
 */
package com.galraria.pelvano.foundation.components.text

import com.galraria.pelvano.foundation.components.InputValidation

interface TextInputValidation : InputValidation<String>
