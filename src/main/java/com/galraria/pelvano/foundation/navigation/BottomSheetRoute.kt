/*
 * Bottom sheets are dialog routes, so NaviController puts them on its dialog stack.
 */
package com.galraria.pelvano.foundation.navigation

interface BottomSheetRoute : DialogRoute
