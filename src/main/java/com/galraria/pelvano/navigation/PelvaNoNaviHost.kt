package com.galraria.pelvano.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.galraria.pelvano.features.reporting.IssueReportFailedDialogContent
import com.galraria.pelvano.features.reporting.IssueReportsSuccessDialogContent
import com.galraria.pelvano.features.reporting.navigation.IssueReportFailedDialog
import com.galraria.pelvano.features.reporting.navigation.IssueReportSuccessDialog
import com.galraria.pelvano.foundation.navigation.NaviController
import com.galraria.pelvano.foundation.navigation.NaviHost
import com.galraria.pelvano.foundation.navigation.NavigateToEvent
import com.galraria.pelvano.foundation.navigation.PopStackEvent
import com.galraria.pelvano.foundation.navigation.Route
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The default scope belongs to this composition. A scope passed in may outlive it, which is why
 * the listener job is cancelled explicitly.
 */
@Composable
fun PelvaNoNaviHost(
    modifier: Modifier = Modifier,
    startingRoute: Route,
    naviController: NaviController,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
) {
        val eventBus = LocalEventsBus.current
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner and the bus, so a change to either disposes this effect and starts a
        // new collector and observer.
        DisposableEffect(lifecycleOwner, eventBus) {
            // Navigation events are only handled while the lifecycle is at least STARTED
            var isLifecycleActive =
                lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            // Collection runs on Dispatchers.Default. Events that arrive while the flag is false
            // are skipped by this collector and are not handled later.
            val eventListener =
                coroutineScope.launch(Dispatchers.Default) {
                    eventBus.events.collect { event ->
                        if (isLifecycleActive) { // Check every time inside loop
                            when (event) {
                                is NavigateToEvent -> {
                                    naviController.navigate(
                                        event.target,
                                        event.navOption,
                                    )
                                }
                                is PopStackEvent -> naviController.navigateBack()
                            }
                        }
                    }
                }
            // Only ON_START and ON_STOP change the flag. The value read at setup covers the state
            // before the observer is added.
            val lifecycleObserver =
                LifecycleEventObserver { _, event ->
                    when (event) {
                        Lifecycle.Event.ON_START -> {
                            isLifecycleActive = true
                        }
                        Lifecycle.Event.ON_STOP -> {
                            isLifecycleActive = false
                        }
                        else -> {}
                    }
                }
            lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
            // The observer is removed and the job cancelled together, so a disposed host stops
            // navigating even when the caller passed in a longer-lived scope.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
                eventListener.cancel()
            }
        }

    NaviHost(
        modifier = modifier,
        naviController = naviController,
        startingRoute = startingRoute,
    ) {
        composable<Home> { _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { HomeRoot() }
        }
        composable<ReportIssueRoute> { _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { IssueReportingRoot() }
        }

        composable<NetworkTraceHistoryRoute> { _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { NetworkTraceHistoryRoot() }
        }

        // The trace id is read from the typed route and passed straight to the details screen.
        composable<APICallDetailsRoute> { route ->
            Box(modifier = Modifier.navigationBarsPadding()) {
                APICallDetailsRoot(
                    nwTraceId = route.networkTraceId,
                )
            }
        }

        // Dialogs and sheets
        dialog<RequestAPIHaltRoute> { _, _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { APIRequestAPIHaltRoot() }
        }

        dialog<ResponseAPIHaltRoute> { _, _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { APIResponseHaltRoot() }
        }

        // Dismissing the sheet pops the back stack, the same way the report dialogs are closed.
        bottomSheet<DebugMenuRoute>(
            onDismissRequest = { naviController.navigateBack() },
        ) { _, _ -> Box(modifier = Modifier.navigationBarsPadding()) { DebugMenuRoot() } }

        dialog<SettingsRoute> { _, _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { SettingsRoot() }
        }

        // Dismiss and try-again both only pop the dialog, returning to whatever screen opened it.
        dialog<IssueReportFailedDialog>(
            onDismissRequest = { naviController.navigateBack() },
        ) { route, _ ->
            IssueReportFailedDialogContent(
                errorMessage = route.errorMessage,
                onDismiss = { naviController.navigateBack() },
                onTryAgain = { naviController.navigateBack() },
            )
        }

        dialog<IssueReportSuccessDialog>(onDismissRequest = { naviController.navigateBack() }) { _, _ ->
            IssueReportsSuccessDialogContent(onDismiss = { naviController.navigateBack() })
        }
    }
}
