/*
 * A serializable modal dialog route that carries one HashHttpRequest; unless the caller overrides
 * the defaults, it opens full screen and cannot be cancelled.
 */
package com.galraria.pelvano.navigation

import com.galraria.pelvano.features.models.HashHttpRequest
import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import kotlinx.serialization.Serializable

@Serializable
data class RequestAPIHaltRoute(
    override val cancellable: Boolean = false,
    override val fullScreen: Boolean = true,
    val request: HashHttpRequest,
) : ModalDialogRoute
