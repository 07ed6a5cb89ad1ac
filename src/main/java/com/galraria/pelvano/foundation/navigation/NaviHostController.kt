/*
 * Subclass of NaviController that adds nothing, so it behaves exactly like the base controller.
 */
package com.galraria.pelvano.foundation.navigation

class NaviHostController: NaviController()
