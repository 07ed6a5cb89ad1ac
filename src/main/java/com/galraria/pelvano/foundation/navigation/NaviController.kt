package com.galraria.pelvano.foundation.navigation

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The pure Kotlin implementation of the navigation state machine.
 * */
open class NaviController {

    // Internal stacks
    private val hostedStack = mutableListOf<NaviDestination>()
    /**
     * Dialog entries sit above the hosted top; the last item of each list is its top.
     */
    private val dialogStack = mutableListOf<NaviDestination>()

    // Observability
    private val _currentHosted = MutableStateFlow<NaviDestination?>(null)
    open val currentHostedDestination: StateFlow<NaviDestination?> = _currentHosted.asStateFlow()

    private val _currentDialog = MutableStateFlow<NaviDestination?>(null)
    open val currentDialogDestination: StateFlow<NaviDestination?> = _currentDialog.asStateFlow()

    private val _currentDestination = MutableStateFlow<NaviDestination?>(null)
    open val currentDestination: StateFlow<NaviDestination?> = _currentDestination.asStateFlow()

    /**
     * All three flows publish null until the first navigate.
     */
    init {
        updateCurrentDestinations()
    }

    /**
     * HostedRoute is checked first, so a route that is both goes hosted. Any other route type
     * throws. Every call republishes all three flows.
     */
    open fun navigate(route: Route, navOptions: NavOption = NavOption.None) {
        when (route) {
            is HostedRoute -> {
                when (navOptions) {
                    is NavOption.None -> {
                        hostedStack.add(NaviDestination(route))
                    }
                    is NavOption.ClearStack -> {
                        hostedStack.clear()
                        hostedStack.add(NaviDestination(route))
                    }
                    is NavOption.PopUpTo -> {
                        val target = navOptions.target
                        val inclusive = navOptions.inclusive

                        // Find the target in the stack
                        val index = hostedStack.indexOfLast { it.route == target }

                        // Matches by equality and takes the topmost occurrence. If the target is
                        // absent, nothing is popped but the route is still pushed. With [A,B,C],
                        // PopUpTo(B, true) then D gives [A,D]; with false it gives [A,B,D].
                        if (index != -1) {
                            // Remove everything above the target
                            val removeAbove = index + 1

                            // If inclusive, we also remove the target itself
                            val sliceEnd = if (inclusive) index else removeAbove

                            // Ensure we don't crash if index is out of bounds (though indexOfLast handles this)
                            if (sliceEnd <= hostedStack.size) {
                                hostedStack.subList(sliceEnd, hostedStack.size).clear()
                            }
                        }

                        // Then add the new destination
                        hostedStack.add(NaviDestination(route))
                    }
                }
                // When navigating to a HostedRoute, we clear any open dialogs
                dialogStack.clear()
            }
            is DialogRoute -> {
                // Dialogs are always pushed on top of the current hosted route
                dialogStack.add(NaviDestination(route))
            }
            else -> throw IllegalArgumentException("Unsupported route type: ${route::class.simpleName}")
        }
        updateCurrentDestinations()
    }

    open fun navigateBack() {
        // Dialogs close before any hosted page. The last hosted entry can still be popped, leaving
        // every flow null.
        if (dialogStack.isNotEmpty()) {
            // Second item is already below so no need for NavOption
            dialogStack.removeAt(dialogStack.size - 1)
        } else if (hostedStack.isNotEmpty()) {
            hostedStack.removeAt(hostedStack.size - 1)
        }
        updateCurrentDestinations()
    }

    /**
     * A single hosted entry counts as not poppable, even though navigateBack would remove it.
     */
    fun canPopHosted(): Boolean {
        // Only allow popping if there is a previous destination to return to.
        return hostedStack.size > 1
    }

    fun canPopDialog(): Boolean {
        return dialogStack.isNotEmpty()
    }

    /**
     * These are copies, so later navigation does not change a returned list.
     */
    fun hostedBackStack(): List<NaviDestination> = hostedStack.toList()
    fun dialogBackStack(): List<NaviDestination> = dialogStack.toList()

    private fun updateCurrentDestinations() {
        _currentHosted.value = hostedStack.lastOrNull()
        _currentDialog.value = dialogStack.lastOrNull()

        // An open dialog takes precedence as the current destination.
        _currentDestination.value = _currentDialog.value ?: _currentHosted.value
    }
}
