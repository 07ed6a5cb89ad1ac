/*
 * Checks that PelvaNoTheme's light and dark colour schemes differ in surface brightness and that
 * text colours keep enough contrast against their backgrounds. Both themes are composed side by
 * side, and each saves the MaterialTheme.colorScheme it provides into the map, keyed by darkTheme.
 */
package com.galraria.pelvano.foundation

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.junit4.createComposeRule
import com.galraria.pelvano.ui.theme.PelvaNoTheme
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Contrast ratio from relative luminance, brighter over darker. It runs from 1 for equal
     * colours up to 21 for white on black, which is (1 + 0.05) / (0 + 0.05).
     */
    private fun contrast(a: Color, b: Color): Float {
        val (light, dark) = listOf(a.luminance(), b.luminance()).sortedDescending()
        return (light + 0.05f) / (dark + 0.05f)
    }

    @Test
    fun darkThemeTurnsTheSurfacesDarkAndKeepsTextReadableInBoth() {
        val schemes = mutableMapOf<Boolean, ColorScheme>()
        rule.setContent {
            PelvaNoTheme(darkTheme = false) { schemes[false] = MaterialTheme.colorScheme }
            PelvaNoTheme(darkTheme = true) { schemes[true] = MaterialTheme.colorScheme }
        }
        rule.waitForIdle()

        assertTrue(schemes.getValue(false).surface.luminance() > 0.5f)
        assertTrue(schemes.getValue(true).surface.luminance() < 0.5f)
        // In both schemes, each background and the colour drawn on it must reach a ratio of at
        // least 4.5.
        schemes.values.forEach {
            listOf(it.surface to it.onSurface, it.primary to it.onPrimary, it.secondary to it.onSecondary)
                .forEach { (back, text) -> assertTrue(contrast(back, text) >= 4.5f) }
        }
    }
}
