@file:JvmName("CollectionKt")

package com.galraria.pelvano.foundation.pages.list

/**
 * Runs the block on a new builder and then builds it; throws if the block never sets id.
 */
fun collection(builder: CollectionBuilder.() -> Unit): Collection {
    val collectionBuilder = CollectionBuilder()
    collectionBuilder.builder()
    return collectionBuilder.build()
}
