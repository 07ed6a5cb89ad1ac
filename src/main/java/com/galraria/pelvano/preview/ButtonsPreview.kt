/*
 * Shows each button style the module offers in a single preview column: primary blue, success
 * green, danger red and warn yellow, in filled, outline and text variants. Each button receives
 * only its label text.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable

@ThemePreviews
@Composable
fun ButtonsPreview() {
    WatchGuardPreviewColumn {
        PrimaryBlueButton(
            text = "Primary Blue Button"
        )
        PrimaryBlueOutlineButton(
            text = "Primary Blue Outline Button"
        )
        PrimaryBlueTextButton(
            text = "Primary Blue Text Button"
        )
        SuccessGreenButton(
            text = "SuccessGreen Button"
        )
        DangerRedButton(
            text = "DangerRed Button"
        )
        DangerRedOutlineButton(
            text = "DangerRedOutline Button"
        )
        DangerRedTextButton(
            text = "DangerRedText Button"
        )
        WarnYellowButton(
            text = "WarnYellow Button"
        )
        WarnYellowOutlineButton(
            text = "WarnYellowOutline Button"
        )
        WarnYellowTextButton(
            text = "WarnYellowText Button"
        )
    }
}

/**
 * This is a second annotated entry that delegates to ButtonsPreview, so it renders exactly the
 * same column.
 */
@ThemePreviews
@Composable
fun ButtonsThemePreview() = ButtonsPreview()
