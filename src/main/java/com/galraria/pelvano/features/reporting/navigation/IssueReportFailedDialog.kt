/*
 * Serializable route for a modal dialog about a failed issue report. By default it is cancellable,
 * not full screen, and shows a generic retry message.
 */
package com.galraria.pelvano.features.reporting.navigation

import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import kotlinx.serialization.Serializable

@Serializable
internal data class IssueReportFailedDialog(
    override val cancellable: Boolean = true,
    override val fullScreen: Boolean = false,
    val errorMessage: String = "There was an error while trying to report the issue. Please try again."
) : ModalDialogRoute
