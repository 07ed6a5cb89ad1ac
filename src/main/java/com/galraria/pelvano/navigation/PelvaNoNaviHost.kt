/*
 * Builds the app's navigation graph and connects it to a shared event bus. A bus collector turns
 * navigation and pop events into calls on the controller, but only while the lifecycle is at least
 * STARTED. Full screens, dialogs and a bottom sheet are each registered by their route type. The
 * halt dialogs and the debug menu do not navigate directly: they raise events on the same bus, and
 * the collector acts on them. The listener and the lifecycle observer are created and torn down
 * together inside one DisposableEffect.
 */
package com.galraria.pelvano.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Api
import androidx.compose.material.icons.outlined.BugReport
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Report
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.common.DataStoreKeysRegistry
import com.galraria.pelvano.features.halt.AbortEvent
import com.galraria.pelvano.features.halt.ChangeAPIHaltFeatureState
import com.galraria.pelvano.features.halt.ContinueRequestEvent
import com.galraria.pelvano.features.halt.ContinueResponseEvent
import com.galraria.pelvano.features.halt.ui.RequestHaltBody
import com.galraria.pelvano.features.halt.ui.ResponseHaltBody
import com.galraria.pelvano.features.networktrace.ui.APICallDetailsScreen
import com.galraria.pelvano.features.networktrace.ui.NetworkTraceHistoryList
import com.galraria.pelvano.features.sharing.FileSharingRequest
import com.galraria.pelvano.features.sharing.NetworkTraceSharingHelper
import com.galraria.pelvano.foundation.components.asIcon
import com.galraria.pelvano.foundation.components.asPlainText
import com.galraria.pelvano.foundation.events.ChangeThemeRequest
import com.galraria.pelvano.foundation.events.Clicked
import com.galraria.pelvano.foundation.events.ShareFileEvent
import com.galraria.pelvano.foundation.events.ToggleStateChange
import com.galraria.pelvano.foundation.events.aggregate
import com.galraria.pelvano.foundation.pages.navigation.StepperPageById
import com.galraria.pelvano.models.IconLabelNavRow
import com.galraria.pelvano.models.IconLabelToggleRow
import com.galraria.pelvano.ui.DebuggingMenu
import com.galraria.pelvano.ui.PelvaNoCompose
import com.galraria.pelvano.ui.PelvaNoHomeRoute
import com.galraria.pelvano.ui.providers.LocalDataStore
import com.galraria.pelvano.ui.providers.LocalThemeProvider
import org.koin.mp.KoinPlatform
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.galraria.pelvano.features.reporting.IssueReportFailedDialogContent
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
 * Listens for navigation events and declares the destinations. The default coroutineScope is
 * remembered with the composition, so the collector launched on it is cancelled in onDispose or
 * when the composition leaves.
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
        // The effect is keyed on both the lifecycle owner and the bus. If either changes, the old
        // observer and collector are disposed before new ones start, so this host never runs two
        // collectors at once.
        DisposableEffect(lifecycleOwner, eventBus) {
            // Navigation events are only handled while the lifecycle is at least STARTED
            var isLifecycleActive =
                lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
            // Collects on Dispatchers.Default. An event that arrives while the flag is false is
            // dropped, not queued, so a navigation raised while stopped is not replayed on the
            // next ON_START.
            val eventListener =
                coroutineScope.launch(Dispatchers.Default) {
                    eventBus.events.collect { event ->
                        if (isLifecycleActive) { // Check every time inside loop
                            // Only these two event types are acted on here; every other event on
                            // the bus passes this collector untouched.
                            when (event) {
                                is NavigateToEvent -> {
                                    // Both the target route and its navigation options come from
                                    // the event unchanged.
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
            // Only ON_START and ON_STOP change the flag. addObserver replays lifecycle events up
            // to the current state, so an owner that is already started delivers ON_START right
            // away, and the flag agrees with the initial value computed above.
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
            // The observer is removed first, then the collector is cancelled, so no further events
            // are applied once the destination graph leaves composition.
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
                eventListener.cancel()
            }
        }

    // Each destination is matched by its route type; the lambda receives the typed route instance
    // for that entry.
    NaviHost(
        modifier = modifier,
        navController = naviController,
        startRoute = startingRoute,
    ) {
        // Full-screen destinations are wrapped in a Box with navigationBarsPadding so their
        // content stays clear of the system navigation bar.
        composable<Home> { _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { HomeRoot() }
        }
        composable<ReportIssueRoute> { route ->
            Box(modifier = Modifier.navigationBarsPadding()) { IssueReportingRoot(route) }
        }

        composable<NetworkTraceHistoryRoute> { route ->
            Box(modifier = Modifier.navigationBarsPadding()) { NetworkTraceHistoryRoot(route) }
        }

        // The call's details are read from the typed route and passed straight to the details screen.
        composable<APICallDetailsRoute> { route ->
            Box(modifier = Modifier.navigationBarsPadding()) {
                APICallDetailsRoot(
                    route = route,
                )
            }
        }

        // Dialogs and sheets
        dialog<RequestAPIHaltRoute> { route, modifier ->
            Box(modifier = Modifier.navigationBarsPadding()) { APIRequestHaltRoot(route, modifier) }
        }

        // The modifier the dialog supplies goes to the halt root, while the wrapping Box starts
        // from a fresh Modifier just for the inset padding.
        dialog<ResponseAPIHaltRoute> { route, modifier ->
            Box(modifier = Modifier.navigationBarsPadding()) { APIResponseHaltRoot(route, modifier) }
        }

        // Dismissing the sheet pops the stack, the same effect as pressing back.
        bottomSheet<DebugMenuRoute>(
            onDismissRequest = { naviController.navigateBack() },
        ) { _, modifier -> Box(modifier = Modifier.navigationBarsPadding()) { DebugMenuRoot(modifier) } }

        // Neither the route nor the dialog's modifier is used for this destination.
        dialog<SettingsRoute> { _, _ ->
            Box(modifier = Modifier.navigationBarsPadding()) { SettingsRoot() }
        }

        // Dismiss, the dismiss button and try again all pop the stack. Each of them returns to
        // whatever destination lies beneath the dialog.
        dialog<IssueReportFailedDialog>(
            onDismissRequest = { naviController.navigateBack() },
        ) { route, _ ->
            IssueReportFailedDialogContent(
                errorMessage = route.errorMessage,
                onDismiss = { naviController.navigateBack() },
                onTryAgain = { naviController.navigateBack() },
            )
        }

        // The success content is produced by an IssueReportSuccessRoute built with this
        // controller, then invoked with the typed route and the dialog's modifier.
        dialog<IssueReportSuccessDialog>(onDismissRequest = { naviController.navigateBack() }) { route, modifier ->
            IssueReportSuccessRoute(naviController).invoke(route, modifier)
        }
    }
}

/**
 * The home destination delegates directly to PelvaNoHomeRoute.
 */
@Composable
fun HomeRoot() {
    PelvaNoHomeRoute()
}

/**
 * Shows the stepper page chosen by route.stepperId with route.stepperArgs, inside the titled
 * PelvaNoCompose frame. The debug menu opens this route with its default arguments.
 */
@Composable
fun IssueReportingRoot(route: ReportIssueRoute) {
    PelvaNoCompose(
        title = "Report Issue",
        content = {
            StepperPageById(
                modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                stepperId = route.stepperId,
                stepperPageArgs = route.stepperArgs
            )
        }
    )
}

/**
 * route.collectionId and route.args name the collection and its arguments.
 */
@Composable
fun NetworkTraceHistoryRoot(route: NetworkTraceHistoryRoute) {
    // Fills the screen with 16dp of horizontal padding, matching the issue-reporting page.
    NetworkTraceHistoryList(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        collectionId = route.collectionId,
        collectionArgs = route.args
    )
}

/**
 * The call details travel inside the route itself, so nothing is looked up when this screen opens.
 */
@Composable
fun APICallDetailsRoot(route: APICallDetailsRoute) {
    APICallDetailsScreen(networkCall = route.details)
}

/**
 * Each user choice in the halt dialog becomes one event raised on the bus from a coroutine on the
 * composition scope. A coroutine still running when the dialog leaves composition is cancelled
 * along with that scope.
 */
@Composable
fun APIRequestHaltRoot(route: RequestAPIHaltRoute, modifier: Modifier) {
    // Read once per composition; share uses this value, while continue uses the request the body
    // hands back.
    val request = route.request
    val eventBus = LocalEventsBus.current
    val scope = rememberCoroutineScope()
    RequestHaltBody(
        modifier,
        request,
        true,
        onAbort = {
            scope.launch {
                // The pop and the abort are combined with aggregate and raised as a single event
                // rather than two separate ones.
                eventBus.raiseEvent(
                    PopStackEvent()
                        .aggregate(AbortEvent("Request aborted by user"))
                )
            }
        },
        onContinue = { continued ->
            scope.launch {
                // The request released is the one the body hands back, as shown (and edited) there.
                eventBus.raiseEvent(
                    PopStackEvent().aggregate(ContinueRequestEvent(continued))
                )
            }
        },
        onShareSelected = {
            scope.launch {
                // The sharing helper is fetched from Koin's root scope only when share is tapped,
                // not when the dialog is composed.
                val sharingHelper = KoinPlatform.getKoin()
                    .scopeRegistry.rootScope.get<NetworkTraceSharingHelper>()
                // The file is written and shared on the composition scope.
                scope.launch {
                    // The helper produces a file path for the request, and that path is raised as
                    // a share event titled for a request.
                    val path = sharingHelper.requestSharingFile(request)
                    eventBus.raiseEvent(
                        ShareFileEvent(
                            FileSharingRequest(
                                path = path,
                                title = "Share API Request"
                            )
                        )
                    )
                }
            }
        }
    )
}

/**
 * Mirrors the request halt dialog, except that continue forwards route.response exactly as routed,
 * with no edited copy from the body.
 */
@Composable
fun APIResponseHaltRoot(route: ResponseAPIHaltRoute, modifier: Modifier) {
    val eventBus = LocalEventsBus.current
    val scope = rememberCoroutineScope()
    ResponseHaltBody(
        response = route.response,
        modifier = modifier,
        onAbort = {
            scope.launch {
                // Uses the same abort message as the request dialog, so the two dialogs cannot be
                // told apart by this text.
                eventBus.raiseEvent(
                    PopStackEvent()
                        .aggregate(AbortEvent("Request aborted by user"))
                )
            }
        },
        onContinue = {
            scope.launch {
                // route.response is read when continue is tapped; it is the same response shown in
                // the body.
                eventBus.raiseEvent(
                    PopStackEvent()
                        .aggregate(ContinueResponseEvent(route.response))
                )
            }
        },
        onShareSelected = {
            scope.launch {
                // As on the request side, the helper is resolved at tap time from the root scope.
                val sharingHelper = KoinPlatform.getKoin()
                    .scopeRegistry.rootScope.get<NetworkTraceSharingHelper>()
                // The file is written and shared on the composition scope.
                scope.launch {
                    // The file is built from the routed response, and the share title marks it as
                    // a response.
                    val path = sharingHelper.responseSharingFile(route.response)
                    eventBus.raiseEvent(
                        ShareFileEvent(
                            FileSharingRequest(
                                path = path,
                                title = "Share API Response"
                            )
                        )
                    )
                }
            }
        }
    )
}

/**
 * Each row's mapper turns a raw row event into an app event. Clicks on the navigation rows
 * navigate to routes built with their default arguments.
 */
@Composable
fun DebugMenuRoot(modifier: Modifier) {
    // The options list is rebuilt on every composition. Both toggles read their starting state
    // from composition locals at that moment.
    DebuggingMenu(
        modifier = modifier,
        menuOptions =
            listOf(
                IconLabelNavRow(
                    id = "ReportIssue",
                    icon = Icons.Outlined.BugReport.asIcon(),
                    label = "Report Issue".asPlainText(),
                    mapper = { _, ev ->
                        if (ev is Clicked) NavigateToEvent(ReportIssueRoute())
                        else ev
                    }
                ),
                IconLabelNavRow(
                    id = "NetworkTrace",
                    icon = Icons.Outlined.Report.asIcon(),
                    label = "Network Trace".asPlainText(),
                    mapper = { _, ev ->
                        if (ev is Clicked) NavigateToEvent(NetworkTraceHistoryRoute())
                        else ev
                    }
                ),
                IconLabelToggleRow(
                    id = "Halt",
                    icon = Icons.Outlined.Api.asIcon(),
                    label = "API Halt".asPlainText(),
                    toggleInitial =
                        LocalDataStore.current
                            .getBoolean(DataStoreKeysRegistry.FEATURE_HALT_REQUEST_ACTIVE, false),
                    mapper = { _, ev ->
                        if (ev is ToggleStateChange) {
                            // ev.value is the toggle's new boolean. It is forwarded as a request
                            // to change the halt feature state, and is not written to the data
                            // store here.
                            ChangeAPIHaltFeatureState(ev.value)
                        } else {
                            // Events other than toggle changes are passed on unchanged.
                            ev
                        }
                    }
                ),
                IconLabelToggleRow(
                    id = "Theme",
                    icon = Icons.Outlined.DarkMode.asIcon(),
                    label = "Dark Mode".asPlainText(),
                    toggleInitial = LocalThemeProvider.current.isDarkTheme,
                    mapper = { _, ev ->
                        if (ev is ToggleStateChange) {
                            // Forwards the new dark-mode value as a theme change request. The
                            // toggle's initial position comes from LocalThemeProvider.
                            ChangeThemeRequest(ev.value)
                        } else {
                            ev
                        }
                    }
                )
            )
    )
}

/**
 * The settings destination draws nothing.
 */
@Composable
fun SettingsRoot() {
}
