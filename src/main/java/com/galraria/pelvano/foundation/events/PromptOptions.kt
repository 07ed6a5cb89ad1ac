/*
 * Integer codes from 100 to 106 naming the button sets that PromptEvent's promptOptions field
 * refers to.
 */
package com.galraria.pelvano.foundation.events

object PromptOptions {
    const val OPTIONS_OK = 100
    const val OPTIONS_CANCEL = 101
    const val OPTIONS_OK_CANCEL = 102
    const val OPTIONS_NO_YES = 103
    const val OPTIONS_OKAY = 104
    const val OPTIONS_NONE = 105
    const val OPTIONS_NEXT = 106
}
