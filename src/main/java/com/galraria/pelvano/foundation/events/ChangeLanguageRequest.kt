/*
 * UI event that asks to switch to the language named by the string.
 */
package com.galraria.pelvano.foundation.events

data class ChangeLanguageRequest(val language: String) : UserInterfaceEvent
