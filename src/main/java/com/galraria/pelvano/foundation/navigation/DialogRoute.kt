/*
 * NaviController pushes these routes onto its dialog stack, above the current hosted destination.
 */
package com.galraria.pelvano.foundation.navigation

interface DialogRoute : Route
