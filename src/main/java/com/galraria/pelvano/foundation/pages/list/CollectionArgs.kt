package com.galraria.pelvano.foundation.pages.list

/**
 * Holds only a seed string; equality and copy come from the data class.
 */
data class CollectionArgs(val seed: String)
