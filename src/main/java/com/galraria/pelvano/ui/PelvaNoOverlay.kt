/*
 * Resolves the bus, data store and navigation controller from Koin once and keeps them across
 * recompositions. Listens on the bus for as long as the overlay is composed. Passes the bus, data
 * store, registries, theme and navigator down through CompositionLocals. The theme, the network
 * and sharing wrappers and the navigation host, which starts at Home, are all composed inside that
 * provider, so they can read those locals. darkTheme is the one piece of state here: it is read
 * from the data store on first composition, rewritten by theme events, and given both to
 * PelvaNoTheme and to the AppTheme local.
 */
package com.galraria.pelvano.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.galraria.pelvano.features.common.DataStoreKeysRegistry
import com.galraria.pelvano.features.halt.ChangeAPIHaltFeatureState
import com.galraria.pelvano.foundation.events.ChangeThemeRequest
import com.galraria.pelvano.foundation.events.EventBus
import com.galraria.pelvano.foundation.events.RequestCopyToClipboardEvent
import com.galraria.pelvano.foundation.navigation.NaviController
import com.galraria.pelvano.navigation.Home
import com.galraria.pelvano.navigation.PelvaNoNaviHost
import com.galraria.pelvano.registry.PelvaNoCollectionsRegistry
import com.galraria.pelvano.registry.PelvaNoFormsRegistry
import com.galraria.pelvano.registry.PelvaNoSteppersRegistry
import com.galraria.pelvano.shared.DataStore
import com.galraria.pelvano.ui.providers.AppNavigator
import com.galraria.pelvano.ui.providers.AppTheme
import com.galraria.pelvano.ui.providers.LocalCollectionsRegistry
import com.galraria.pelvano.ui.providers.LocalDataStore
import com.galraria.pelvano.ui.providers.LocalEventsBus
import com.galraria.pelvano.ui.providers.LocalFormsRegistry
import com.galraria.pelvano.ui.providers.LocalNavigator
import com.galraria.pelvano.ui.providers.LocalSteppersRegistry
import com.galraria.pelvano.ui.providers.LocalThemeProvider
import com.galraria.pelvano.ui.theme.PelvaNoTheme
import org.koin.mp.KoinPlatform

/**
 * PelvaNo's UI: the bug button and every screen it opens. A host places it over its own content
 * after PelvaNo.initialize. It also answers the debug menu's toggles: API halt is stored in the
 * DataStore key the halt interceptor reads, and dark mode switches these screens' theme. A copy
 * request puts its payload on the clipboard and shows its success message in a toast.
 */
@Composable
fun PelvaNoOverlay(modifier: Modifier = Modifier) {
    val koin = KoinPlatform.getKoin()
    // remember keeps each Koin lookup to the first composition, so recompositions reuse the same
    // instances instead of resolving them again.
    val eventBus = remember { koin.get<EventBus>() }
    val dataStore = remember { koin.get<DataStore>() }
    val naviController = remember { koin.get<NaviController>() }
    // Tied to the overlay's composition; the navigator below launches its work on it.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    // Falls back to light when no preference is stored. A theme event both updates this value and
    // saves it, so the next first composition starts from the last choice.
    var darkTheme by remember { mutableStateOf(dataStore.getBoolean(DataStoreKeysRegistry.USER_PREFS_DARK_MODE, false)) }

    // Keyed on eventBus, the collection starts once and is cancelled when the overlay leaves the
    // composition.
    LaunchedEffect(eventBus) {
        eventBus.events.collect { event ->
            when (event) {
                is ChangeAPIHaltFeatureState ->
                    dataStore.putBoolean(DataStoreKeysRegistry.FEATURE_HALT_REQUEST_ACTIVE, event.isEnabled)
                is ChangeThemeRequest -> {
                    // Setting the state recomposes the theme at once; writing the key keeps the
                    // choice for the next time the overlay is composed.
                    darkTheme = event.darkTheme
                    dataStore.putBoolean(DataStoreKeysRegistry.USER_PREFS_DARK_MODE, event.darkTheme)
                }
                is RequestCopyToClipboardEvent -> {
                    // The safe call skips the copy if no clipboard service is returned, but the
                    // toast below is still shown.
                    context.getSystemService(ClipboardManager::class.java)
                        ?.setPrimaryClip(ClipData.newPlainText("PelvaNo", event.payload))
                    Toast.makeText(context, event.successMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    // The registries and the navigator are remembered so they keep their state across
    // recompositions. AppTheme is rebuilt on each recomposition so it follows darkTheme.
    CompositionLocalProvider(
        LocalEventsBus provides eventBus,
        LocalDataStore provides dataStore,
        LocalFormsRegistry provides remember { PelvaNoFormsRegistry() },
        LocalCollectionsRegistry provides remember { PelvaNoCollectionsRegistry() },
        LocalSteppersRegistry provides remember { PelvaNoSteppersRegistry() },
        LocalThemeProvider provides AppTheme(isDarkTheme = darkTheme),
        LocalNavigator provides remember { AppNavigator(scope, naviController) },
    ) {
        // The theme is outermost so the wrappers and every screen use PelvaNo's colors; only
        // NetworkWrapper gets the caller's modifier.
        PelvaNoTheme(darkTheme = darkTheme) {
            NetworkWrapper(modifier = modifier) {
                SharingWrapper {
                    PelvaNoNaviHost(startingRoute = Home, naviController = naviController)
                }
            }
        }
    }
}
