package com.galraria.pelvano.foundation.navigation

/**
 * Modal dialogs are dialogs that you can not interact with a parent component when is displayed.
 * */
interface ModalDialogRoute: DialogRoute {
    /**
     * NaviController stacks these like any dialog and never reads these flags.
     */
    val cancellable: Boolean
    val fullScreen: Boolean
}
