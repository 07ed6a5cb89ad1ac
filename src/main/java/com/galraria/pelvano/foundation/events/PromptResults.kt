/*
 * Integer codes for prompt outcomes: zero means none, and the others run from 10 to 14.
 */
package com.galraria.pelvano.foundation.events

object PromptResults {
    const val RESULT_NONE = 0
    const val RESULT_OK = 10
    const val RESULT_CANCEL = 11
    const val RESULT_YES = 12
    const val RESULT_NO = 13
    const val RESULT_OKAY = 14
}
