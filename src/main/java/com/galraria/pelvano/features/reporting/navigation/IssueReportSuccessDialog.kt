/*
 * Defines a serializable modal dialog route, cancellable and not full screen by default, with an
 * optional report link.
 */
package com.galraria.pelvano.features.reporting.navigation

import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import kotlinx.serialization.Serializable

@Serializable
data class IssueReportSuccessDialog(
    override val cancellable: Boolean = true,
    override val fullScreen: Boolean = false,
    val reportLink: String? = null,
) : ModalDialogRoute
