package com.galraria.pelvano.navigation

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Api
import androidx.compose.material.icons.outlined.BugReport
import androidx.compose.material.icons.outlined.DarkMode
import androidx.compose.material.icons.outlined.Report
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
import com.galraria.pelvano.foundation.events.Clicked
import com.galraria.pelvano.foundation.events.ChangeThemeRequest
import com.galraria.pelvano.foundation.events.ShareFileEvent
import com.galraria.pelvano.foundation.events.ToggleStateChange
import com.galraria.pelvano.foundation.events.aggregate
import com.galraria.pelvano.foundation.navigation.NavigateToEvent
import com.galraria.pelvano.foundation.navigation.PopStackEvent
import com.galraria.pelvano.foundation.pages.navigation.StepperPageById
import com.galraria.pelvano.models.IconLabelNavRow
import com.galraria.pelvano.models.IconLabelToggleRow
import com.galraria.pelvano.ui.PelvaNoCompose
import com.galraria.pelvano.ui.PelvaNoHomeRoute
import com.galraria.pelvano.ui.DebuggingMenu
import com.galraria.pelvano.ui.providers.LocalDataStore
import com.galraria.pelvano.ui.providers.LocalEventsBus
import com.galraria.pelvano.ui.providers.LocalThemeProvider
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatform

internal object `ComposableSingletons$PelvaNoNaviHostKt` {
    /**
     * Each destination is one composable lambda held by this object under a fixed integer key; the
     * keys here are all distinct and should stay so. Callers pass the route, the current Composer
     * and a changed-flags Int.
     */
    internal val lambda_1: (Home, Composer, Int) -> Unit =
        composableLambdaInstance(
            129687267,
            false,
            block = @Composable { _: Home -> PelvaNoHomeRoute() }
        ) as (Home, Composer, Int) -> Unit

    /**
     * The stepper page is chosen by route.stepperId, and route.stepperArgs is handed to it
     * unchanged.
     */
    internal val lambda_2: (ReportIssueRoute, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1840507435,
            false,
            block = @Composable { route: ReportIssueRoute ->
                PelvaNoCompose(
                    title = "Report Issue",
                    content = {
                        StepperPageById(
                            modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                            pageId = route.stepperId,
                            arg = route.stepperArgs
                        )
                    }
                )
            }
        ) as (ReportIssueRoute, Composer, Int) -> Unit

    /**
     * route.collectionId is passed as iConId and route.args as sessionId.
     */
    internal val lambda_3: (NetworkTraceHistoryRoute, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1600853074,
            false,
            block = @Composable { route: NetworkTraceHistoryRoute ->
                NetworkTraceHistoryList(
                    modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
                    iConId = route.collectionId,
                    sessionId = route.args
                )
            }
        ) as (NetworkTraceHistoryRoute, Composer, Int) -> Unit

    /**
     * The call details come straight from the route; nothing is loaded here.
     */
    internal val lambda_4: (APICallDetailsRoute, Composer, Int) -> Unit =
        composableLambdaInstance(
            1343124402,
            false,
            block = @Composable { route: APICallDetailsRoute -> APICallDetailsScreen(networkCall = route.details) }
        ) as (APICallDetailsRoute, Composer, Int) -> Unit

    /**
     * Unlike the route-only destinations above, this one receives a Modifier from its host and
     * passes it to the body.
     */
    internal val lambda_5: (RequestAPIHaltRoute, Modifier, Composer, Int) -> Unit =
        composableLambdaInstance(
            2059301912,
            false,
            block = @Composable { route: RequestAPIHaltRoute, modifier: Modifier ->
                val request = route.request
                val eventBus = LocalEventsBus.current
                // Launches made from the callbacks below belong to this destination's composition
                // and are cancelled once it leaves composition, including any pending raise or
                // file write.
                val scope = rememberCoroutineScope()
                RequestHaltBody(
                    modifier,
                    request,
                    true,
                    onRaised = {
                        scope.launch {
                            // Pop and abort go into one aggregated event and a single raiseEvent
                            // call, so closing the halt screen and aborting the held request are
                            // dispatched together.
                            eventBus.raiseEvent(
                                PopStackEvent()
                                    .aggregate(AbortEvent("Request aborted by user"))
                            )
                        }
                    },
                    proceed = {
                        scope.launch {
                            // The request released is the one captured from the route when this
                            // destination composed, the same one shown in the body.
                            eventBus.raiseEvent(
                                PopStackEvent().aggregate(ContinueRequestEvent(request))
                            )
                        }
                    },
                    shareNetworkRequest = {
                        scope.launch {
                            // The sharing helper is resolved from the Koin root scope on each
                            // share tap, not at composition; Koin throws if no
                            // NetworkTraceSharingHelper is registered.
                            val sharingHelper = KoinPlatform.getKoin()
                                .scopeRegistry.rootScope.get<NetworkTraceSharingHelper>()
                            // The file is written and shared on the composition scope.
                            scope.launch {
                                // The share event is raised only after requestSharingFile returns
                                // a path, so the chooser is never given a file before it is
                                // produced.
                                val path = sharingHelper.requestSharingFile(request)
                                eventBus.raiseEvent(
                                    ShareFileEvent(
                                        FileSharingRequest(
                                            targetFile = path,
                                            chooserTitle = "Share API Request"
                                        )
                                    )
                                )
                            }
                        }
                    }
                )
            }
        ) as (RequestAPIHaltRoute, Modifier, Composer, Int) -> Unit

    internal val lambda_6: (ResponseAPIHaltRoute, Modifier, Composer, Int) -> Unit =
        composableLambdaInstance(
            -1581284841,
            false,
            block = @Composable { route: ResponseAPIHaltRoute, modifier: Modifier ->
                val eventBus = LocalEventsBus.current
                val scope = rememberCoroutineScope()
                // Abort uses the same event and message as the request halt screen.
                ResponseHaltBody(
                    response = route.response,
                    modifier = modifier,
                    onRaised = {
                        scope.launch {
                            // Pop and abort are raised together in one aggregated event, as on the
                            // request screen.
                            eventBus.raiseEvent(
                                PopStackEvent()
                                    .aggregate(AbortEvent("Request aborted by user"))
                            )
                        }
                    },
                    proceed = {
                        scope.launch {
                            // route.response is read when proceed is tapped; it is the same
                            // response shown in the body.
                            eventBus.raiseEvent(
                                PopStackEvent()
                                    .aggregate(ContinueResponseEvent(route.response))
                            )
                        }
                    },
                    shareNetworkResponse = {
                        scope.launch {
                            val sharingHelper = KoinPlatform.getKoin()
                                .scopeRegistry.rootScope.get<NetworkTraceSharingHelper>()
                            // The file is written and shared on the composition scope.
                            scope.launch {
                                // The share event waits for responseSharingFile to return its
                                // path.
                                val path = sharingHelper.responseSharingFile(route.response)
                                eventBus.raiseEvent(
                                    ShareFileEvent(
                                        FileSharingRequest(
                                            targetFile = path,
                                            chooserTitle = "Share API Response"
                                        )
                                    )
                                )
                            }
                        }
                    }
                )
            }
        ) as (ResponseAPIHaltRoute, Modifier, Composer, Int) -> Unit

    /**
     * Each row's transform turns a raw row event into an app event. Clicks on the navigation rows
     * navigate to routes built with their default arguments.
     */
    internal val lambda_7: (DebugMenuRoute, Modifier, Composer, Int) -> Unit =
        composableLambdaInstance(
            106402950,
            false,
            block = @Composable { _: DebugMenuRoute, modifier: Modifier ->
                DebuggingMenu(
                    modifier = modifier,
                    items =
                        listOf(
                            IconLabelNavRow(
                                id = "ReportIssue",
                                icon = Icons.Outlined.BugReport.asIcon(),
                                label = "Report Issue".asPlainText(),
                                transform = { _, ev ->
                                    if (ev is Clicked) NavigateToEvent(ReportIssueRoute())
                                    else ev
                                }
                            ),
                            IconLabelNavRow(
                                id = "NetworkTrace",
                                icon = Icons.Outlined.Report.asIcon(),
                                label = "Network Trace".asPlainText(),
                                transform = { _, ev ->
                                    if (ev is Clicked) NavigateToEvent(NetworkTraceHistoryRoute())
                                    else ev
                                }
                            ),
                            IconLabelToggleRow(
                                id = "Halt",
                                icon = Icons.Outlined.Api.asIcon(),
                                label = "API Halt".asPlainText(),
                                state =
                                    LocalDataStore.current
                                        .getBoolean("halt_request_enabled", false),
                                transform = { _, ev ->
                                    if (ev is ToggleStateChange) {
                                        // Only the toggle's new value is forwarded. The state
                                        // shown is read from "halt_request_enabled" at
                                        // composition, false when the key is absent.
                                        ChangeAPIHaltFeatureState(ev.newState)
                                    } else {
                                        // Any other event from this row is returned unchanged.
                                        ev
                                    }
                                }
                            ),
                            IconLabelToggleRow(
                                id = "Theme",
                                icon = Icons.Outlined.DarkMode.asIcon(),
                                label = "Dark Mode".asPlainText(),
                                state = LocalThemeProvider.current.isDarkTheme(),
                                transform = { _, ev ->
                                    if (ev is ToggleStateChange) {
                                        // The toggle's new value becomes a theme request; the
                                        // state shown comes from the theme provider's isDarkTheme
                                        // at composition.
                                        ChangeThemeRequest(ev.newState)
                                    } else {
                                        // Any other event from this row is returned unchanged.
                                        ev
                                    }
                                }
                            )
                        )
                )
            }
        ) as (DebugMenuRoute, Modifier, Composer, Int) -> Unit

    /**
     * The settings destination draws nothing and ignores both the route and the modifier.
     */
    internal val lambda_8: (SettingsRoute, Modifier, Composer, Int) -> Unit =
        composableLambdaInstance(
            1545940793,
            false,
            block = @Composable { _: SettingsRoute, _: Modifier -> }
        ) as (SettingsRoute, Modifier, Composer, Int) -> Unit
}
