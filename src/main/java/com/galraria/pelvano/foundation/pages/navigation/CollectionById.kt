/*
 * Renders a collection page by looking up its id in the registry provided through composition
 * locals, passing the optional arguments both to the lookup and to the rendered page.
 */
package com.galraria.pelvano.foundation.pages.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.ui.CollectionCompose
import com.galraria.pelvano.foundation.pages.ui.PageNotFound
import com.galraria.pelvano.ui.providers.LocalCollectionsRegistry

@Composable
fun CollectionPageById(modifier: Modifier = Modifier, collectionId: String, collectionPageArgs: CollectionArgs? = null){
    val collectionRegistry = LocalCollectionsRegistry.current
    val collection = collectionRegistry.getCollectionById(collectionId, collectionPageArgs)
    // An unknown id shows a not-found page naming the id instead of failing.
    if (collection != null)
        CollectionCompose(modifier, collection, collectionPageArgs)
    else
        PageNotFound(modifier, "Collection with id '$collectionId' not found.")
}
