/*
 * UI event that asks for the dark theme when darkTheme is true, and otherwise not.
 */
package com.galraria.pelvano.foundation.events

data class ChangeThemeRequest(val darkTheme: Boolean) : UserInterfaceEvent
