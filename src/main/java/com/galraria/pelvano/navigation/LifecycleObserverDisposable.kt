/*
 * Undoes, when a DisposableEffect leaves composition, the lifecycle observer registration and the
 * Job passed as eventListener.
 */
package com.galraria.pelvano.navigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import kotlinx.coroutines.Job

/**
 * Disposable wrapper for a [LifecycleEventObserver].
 */
private class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleObserver: LifecycleEventObserver,
    private val eventListener: Job
) : DisposableEffectResult {
    /**
     * The observer is removed first and the job is then cancelled.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        eventListener.cancel()
    }
}
