package com.galraria.pelvano.foundation.pages.ui

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp

import com.galraria.pelvano.foundation.components.ui.PageCompose
import com.galraria.pelvano.foundation.pages.Page
import com.galraria.pelvano.foundation.pages.stepper.StepperPage
import com.galraria.pelvano.foundation.pages.stepper.StepperPageArgs
import com.galraria.pelvano.ui.providers.LocalEventsBus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
fun StepperCompose(
    modifier: Modifier = Modifier,
    stepper: StepperPage,
    stepperPageArgs: StepperPageArgs? = null,
    coroutineScope: CoroutineScope = rememberCoroutineScope()
) {
    val currentPageIndex: Int by stepper.activePageIndex.collectAsState()

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if(stepper.progressVisible) {
            ProgressIndicator(
                modifier = Modifier.padding(vertical = 8.dp),
                currentPage = currentPageIndex,
                pageCount = stepper.count
            )
        }
        Box(modifier = Modifier.fillMaxSize()) {
            // activePageIndex must stay within pages, or this indexing throws.
            val page = stepper.pages[currentPageIndex]
            // This is null when no args were passed or none are keyed by this page's id.
            val args = stepperPageArgs?.pageArgs?.get(page.id)
            PageCompose(
                modifier = Modifier.fillMaxSize(),
                page = page,
                pageArg = args,
            )
        }
    }

    PageEventsRelay(stepper, coroutineScope)

    // Runs once per stepper instance. Later changes to stepperPageArgs do not re-initialize it.
    LaunchedEffect(stepper) {
        stepper.initialize(stepperPageArgs)
    }
}

/**
 * Passes the page's events to the shared event bus, and the bus's events into the page, while
 * this is composed.
 */
@Composable
fun PageEventsRelay(
    page: Page,
    coroutineScope: CoroutineScope
) {
    val localEventBus = LocalEventsBus.current
    // Keyed on page, so a new page cancels both forwarding jobs and starts fresh ones. They
    // are cancelled explicitly because a caller-supplied scope can outlive this composition.
    // Both subscribe before this effect returns, so nothing the page raises when it initializes,
    // nor the bus's answer to it, goes by unheard: the page's merged events are collected
    // unconfined, which subscribes to all of them at once.
    DisposableEffect(page) {
        // Forward events raised by the page to the shared event bus
        val pageEventsJob = coroutineScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            page.collect { pageEvent -> localEventBus.raiseEvent(pageEvent) }
        }
        // Forward events from the shared event bus into the page
        val busEventsJob = coroutineScope.launch(Dispatchers.Default, CoroutineStart.UNDISPATCHED) {
            localEventBus.events.collect { event -> page.emit(event) }
        }
        onDispose {
            pageEventsJob.cancel()
            busEventsJob.cancel()
        }
    }
}

@Composable
fun ProgressIndicator(
    modifier: Modifier = Modifier,
    currentPage: Int,
    pageCount: Int,
    maximumSpaceBetween: Int = 15,
    animationSpec: AnimationSpec<Float> = tween(500)
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        (0 until pageCount).forEach { pageIndex ->
            val animatedProgress by animateFloatAsState(
                targetValue = if (currentPage >= pageIndex) 1f else 0f,
                animationSpec = animationSpec,
                label = "progress"
            )
            LinearProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier
                    .weight(1f)
                    .height(8.dp)
                    .clip(MaterialTheme.shapes.small),
                color = MaterialTheme.colorScheme.primary,
                trackColor = MaterialTheme.colorScheme.outline,
                strokeCap = StrokeCap.Round
            )
            if(pageIndex < pageCount - 1)
                // Integer division spreads at most maximumSpaceBetween dp across all gaps: 15 / 4
                // pages gives 3dp per gap, and from 16 pages on each gap is 0dp. The loop body
                // only runs when pageCount is at least 1, so this never divides by zero.
                Spacer(modifier = Modifier.width((maximumSpaceBetween / pageCount).dp))
        }
    }
}
