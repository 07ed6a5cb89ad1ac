/*
 * Previews the debug menu through a test view model seeded with every DebugMenuItem entry, with
 * no-op click handlers.
 */
package com.galraria.pelvano.preview

import androidx.compose.runtime.Composable

@ThemePreviews
@Composable
fun DebugMenuPreviews() {
    WatchGuardPreview {
        DebugMenuScreen(
            viewModel = TestDebugMenuViewModel(
                menuItems = DebugMenuItem.entries
            ),
            onMenuItemClicked = {},
            onCloseDebugMenuClicked = {}
        )
    }
}
