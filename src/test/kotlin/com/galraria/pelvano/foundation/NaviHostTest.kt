/*
 * Tests NaviHost and NaviController with three kinds of route: a hosted Screen, a Menu bottom
 * sheet and an Alert modal dialog. The first test renders the host and checks which labels are on
 * screen as the controller navigates and the back button is pressed. The second calls the
 * controller alone and reads its hosted stack, its dialog stack and its current destination. Each
 * test gets a fresh controller, because JUnit creates a new test instance per test.
 */
package com.galraria.pelvano.foundation

import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.espresso.Espresso
import com.galraria.pelvano.foundation.navigation.BottomSheetRoute
import com.galraria.pelvano.foundation.navigation.HostedRoute
import com.galraria.pelvano.foundation.navigation.ModalDialogRoute
import com.galraria.pelvano.foundation.navigation.NavOption
import com.galraria.pelvano.foundation.navigation.NaviController
import com.galraria.pelvano.foundation.navigation.NaviHost
import com.galraria.pelvano.foundation.navigation.Route
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NaviHostTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Screen is a data class, so a newly built Screen("details") equals the one on the stack,
     * which the PopUpTo calls rely on to find it.
     */
    private data class Screen(val name: String) : HostedRoute
    private object Menu : BottomSheetRoute
    private object Alert : ModalDialogRoute {
        override val cancellable = true
        override val fullScreen = false
    }

    private val home = Screen("home")
    private val controller = NaviController()

    /**
     * Lists the names on the hosted back stack; the cast holds because only Screen routes are
     * hosted in these tests.
     */
    private fun NaviController.hosted() = hostedBackStack().map { (it.route as Screen).name }

    /**
     * Waits up to five seconds until each of the four labels is present exactly when it is listed,
     * so an extra label on screen fails just as a missing one does.
     */
    private fun showsOnly(vararg texts: String) = rule.waitUntil(5_000) {
        listOf("home", "details", "alert", "menu").all {
            rule.onAllNodes(hasText(it)).fetchSemanticsNodes().isNotEmpty() == it in texts
        }
    }

    @Test
    fun naviHostShowsHostedRoutesDialogsAndSheetsAndPopsBack() {
        rule.setContent {
            NaviHost(navController = controller, startRoute = home) {
                composable<Screen> { Text(it.name) }
                dialog<Alert>(onDismissRequest = { controller.navigateBack() }) { _, _ -> Text("alert") }
                bottomSheet<Menu>(onDismissRequest = { controller.navigateBack() }) { _, _ -> Text("menu") }
            }
        }
        showsOnly("home")

        rule.runOnIdle { controller.navigate(Screen("details")) }
        showsOnly("details")
        rule.runOnIdle { controller.navigate(Alert) }
        showsOnly("details", "alert")
        // The back press closes only the dialog, leaving details showing.
        Espresso.pressBack()
        showsOnly("details")
        rule.runOnIdle { controller.navigate(Menu) }
        showsOnly("details", "menu")
        Espresso.pressBack()
        showsOnly("details")
        rule.runOnIdle { controller.navigateBack() }
        showsOnly("home")

        // ClearStack drops home, leaving details as the only hosted route.
        rule.runOnIdle { controller.navigate(Screen("details"), NavOption.ClearStack) }
        showsOnly("details")
        assertEquals(listOf("details"), controller.hosted())
        // Inclusive PopUpTo removes details itself before home is pushed, so home is alone again.
        rule.runOnIdle { controller.navigate(home, NavOption.PopUpTo(Screen("details"), inclusive = true)) }
        showsOnly("home")
        assertEquals(listOf("home"), controller.hosted())
    }

    @Test
    fun navOptionsShapeTheHostedStackAndHostedRoutesCloseDialogs() {
        val (a, b, c, d) = listOf("a", "b", "c", "d").map(::Screen)
        listOf(a, b, c).forEach { controller.navigate(it) }
        // The stack is a, b, c. Popping up to b while keeping it removes c, and then d is pushed.
        controller.navigate(d, NavOption.PopUpTo(b, inclusive = false))
        assertEquals(listOf("a", "b", "d"), controller.hosted())
        // From a, b, d, the inclusive pop removes d and b, and then c is pushed.
        controller.navigate(c, NavOption.PopUpTo(b, inclusive = true))
        assertEquals(listOf("a", "c"), controller.hosted())
        // A route that is not on the stack pops nothing, so d is simply pushed.
        controller.navigate(d, NavOption.PopUpTo(Screen("missing"), inclusive = true))
        assertEquals(listOf("a", "c", "d"), controller.hosted())

        controller.navigate(Alert)
        controller.navigate(Menu)
        // Dialogs and sheets stack above the hosted routes, so after Alert and then Menu the sheet
        // is the current destination.
        assertEquals(Menu, controller.currentDestination.value?.route)
        // Navigating to a hosted route empties the dialog back stack.
        controller.navigate(b)
        assertEquals(emptyList<Route>(), controller.dialogBackStack())
        controller.navigate(Alert)
        // Going back from a dialog returns to the hosted route beneath it.
        controller.navigateBack()
        assertEquals(b, controller.currentDestination.value?.route)

        controller.navigate(a, NavOption.ClearStack)
        // After ClearStack only a is hosted, so there is nothing to pop; going back anyway leaves
        // no current destination.
        assertFalse(controller.canPopHosted())
        controller.navigateBack()
        assertNull(controller.currentDestination.value)
        // A route that is neither hosted, dialog nor sheet is refused with
        // IllegalArgumentException.
        runCatching { controller.navigate(object : Route {}) }.let { assert(it.exceptionOrNull() is IllegalArgumentException) }
    }
}
