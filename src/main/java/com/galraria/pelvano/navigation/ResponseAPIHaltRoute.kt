/*
 * A serializable modal dialog route that carries one HashHttpResponse; unless the caller overrides
 * the defaults, it opens full screen and cannot be cancelled.
 */
package com.galraria.pelvano.navigation

import com.galraria.pelvano.features.models.HashHttpResponse
import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import kotlinx.serialization.Serializable

@Serializable
data class ResponseAPIHaltRoute(
    override val cancellable: Boolean = false,
    override val fullScreen: Boolean = true,
    val response: HashHttpResponse,
) : ModalDialogRoute
