/*
 * Holds a dialog composable together with the route and modifier it needs, so a caller can later
 * render it by calling invoke with no arguments.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.navigation.ModalDialogRoute

class BoundDialogContent(
    private val content: @Composable (ModalDialogRoute, Modifier) -> Unit,
    private val typedRoute: ModalDialogRoute,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        content(
            typedRoute,
            modifier,
        )
    }
}
