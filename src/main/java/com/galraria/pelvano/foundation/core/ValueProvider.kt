/*
 * Suspending source of one value of type T; BooleanStoreValueProvider reads its value from
 * storage.
 */
package com.galraria.pelvano.foundation.core

interface ValueProvider<T> {
    suspend fun get(): T
}
