/*
 * Sealed marker for tab kinds, implemented by LabelTab and BottomTab.
 */
package com.galraria.pelvano.foundation.pages.tabs

sealed interface Tab
