package com.galraria.pelvano.foundation.components

/**
 * Marker interface for display components that are treated as images.
 */
sealed interface Drawable
