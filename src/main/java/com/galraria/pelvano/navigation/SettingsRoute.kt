/*
 * Serializable route for the settings dialog, shown full screen and not cancellable by default.
 */
package com.galraria.pelvano.navigation

import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import kotlinx.serialization.Serializable

@Serializable
data class SettingsRoute(
    override val cancellable: Boolean = false,
    override val fullScreen: Boolean = true
) : ModalDialogRoute
