@file:JvmName("TabsPagerKt")

package com.galraria.pelvano.foundation.pages.tabs

/**
 * Runs the block on a fresh builder, then builds; fails unless the block sets id.
 */
public fun tabsPager(builder: TabsPagerBuilder.() -> Unit): TabsPager = TabsPagerBuilder().apply(builder).build()
