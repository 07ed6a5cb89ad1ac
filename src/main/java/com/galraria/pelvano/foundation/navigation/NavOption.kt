package com.galraria.pelvano.foundation.navigation

/**
 * Navigation options to control how navigation is performed.
 * */
sealed class NavOption {
    /**
     * Only hosted navigation reads these options; dialog routes ignore them.
     */
    object None : NavOption()
    object ClearStack : NavOption()
    data class PopUpTo(
        val target: Route,
        val inclusive: Boolean
    ) : NavOption()
}
