/*
 * Shows the network trace history screen and the row used for one HTTP trace in it.
 * NetworkTraceHistoryList looks up a collection by id in the registry taken from composition
 * locals. It shows that collection under a top bar with back and export actions, or a not-found
 * page when the lookup returns null. Both top bar actions run in a coroutine scope tied to
 * composition and reach the rest of the app by raising events on the shared events bus.
 * HashHttpTraceShort lays out one trace's method, status, shortened URL and a trailing arrow icon
 * in a fixed-height clickable row.
 */
package com.galraria.pelvano.features.networktrace.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.ArrowForwardIos
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galraria.pelvano.features.HttpMethod
import com.galraria.pelvano.features.HttpStatusShort
import com.galraria.pelvano.features.HttpUrlShort
import com.galraria.pelvano.features.networktrace.HttpTraceShort
import com.galraria.pelvano.features.sharing.FileSharingRequest
import com.galraria.pelvano.features.sharing.NetworkTraceSharingHelper
import com.galraria.pelvano.foundation.ButtonStyle
import com.galraria.pelvano.foundation.components.IconButton
import com.galraria.pelvano.foundation.components.TextButton
import com.galraria.pelvano.foundation.components.asIcon
import com.galraria.pelvano.foundation.components.ui.HashButton
import com.galraria.pelvano.foundation.components.ui.HashIcon
import com.galraria.pelvano.foundation.components.ui.HashPrimaryContainer
import com.galraria.pelvano.foundation.components.ui.HashTextButton
import com.galraria.pelvano.foundation.events.ShareFileEvent
import com.galraria.pelvano.foundation.events.click
import com.galraria.pelvano.foundation.navigation.PopStackEvent
import com.galraria.pelvano.foundation.pages.list.CollectionArgs
import com.galraria.pelvano.foundation.pages.ui.CollectionCompose
import com.galraria.pelvano.foundation.pages.ui.PageNotFound
import com.galraria.pelvano.ui.PelvaNoCompose
import com.galraria.pelvano.ui.providers.LocalCollectionsRegistry
import com.galraria.pelvano.ui.providers.LocalEventsBus
import kotlinx.coroutines.launch
import org.koin.mp.KoinPlatform

@Composable
fun NetworkTraceHistoryList(
    modifier: Modifier = Modifier,
    collectionId: String,
    collectionArgs: CollectionArgs? = null
) {
    // Coroutines launched from this scope are cancelled when the screen leaves composition, which
    // includes an export still in progress.
    val scope = rememberCoroutineScope()
    val eventsBus = LocalEventsBus.current
    val collectionsRegistry = LocalCollectionsRegistry.current
    // The lookup runs again on each recomposition, and its result decides both the content branch
    // below and which ids the export action collects.
    val collection = collectionsRegistry.getCollectionById(
        collectionId,
        collectionArgs
    )

    PelvaNoCompose(
        topBar = {
            TopAppBar(
                title = { Text("Network Trace") },
                navigationIcon = {
                    HashButton(
                        button = IconButton(
                            style = ButtonStyle.Tertiary,
                            icon = Icons.AutoMirrored.Outlined.ArrowBack.asIcon()
                        ),
                        onClick = {
                            scope.launch {
                                // The screen does not pop itself; it raises a PopStackEvent on the
                                // bus and leaves the handling to whatever listens for it.
                                eventsBus.raiseEvent(PopStackEvent())
                            }
                        }
                    )
                },
                actions = {
                    HashTextButton(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        button = TextButton(
                            text = "Export All",
                            style = ButtonStyle.Tertiary
                        ),
                        onClick = {
                            scope.launch {
                                // The sharing helper is resolved from Koin's root scope inside the
                                // click coroutine, so it is looked up on each Export All press
                                // rather than once at composition.
                                val fileSharingHelper =
                                    KoinPlatform.getKoin().scopeRegistry.rootScope.get<NetworkTraceSharingHelper>()
                                // This reads the items held at the moment of the click, not at
                                // composition; a null collection or null items value gives an
                                // empty list, so shareAll is still called, with no ids.
                                val allTraceIds = collection?.items?.value?.map { it.id } ?: emptyList()
                                // Whatever shareAll returns becomes the path of the
                                // FileSharingRequest raised next, so this call must finish before
                                // the share event is sent.
                                val compressedLogsFile = fileSharingHelper.shareAll(allTraceIds)

                                eventsBus.raiseEvent(
                                    ShareFileEvent(
                                        FileSharingRequest(
                                            path = compressedLogsFile,
                                            title = "Network Trace Export"
                                        )
                                    )
                                )
                            }
                        }
                    )
                }
            )
        },
        content = {
            if (collection != null) {
                CollectionCompose(
                    modifier = modifier,
                    collection = collection,
                    collectionArgs = collectionArgs
                )
            } else {
                // The missing id is put into the message, so a collection id of "abc" shows
                // "Collection with id 'abc' not found."
                PageNotFound(modifier = modifier, text = "Collection with id '$collectionId' not found.")
            }
        }
    )
}

@Composable
fun HashHttpTraceShort(
    modifier: Modifier = Modifier,
    trace: HttpTraceShort
) {
    val scope = rememberCoroutineScope()

    HashPrimaryContainer(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                // The row's click is handled by the trace's click extension inside the composition
                // scope, so it stops if the row leaves composition.
                scope.launch {
                    trace.click()
                }
            },
        shape = RoundedCornerShape(8.dp)
    ) {
        // The fixed 40dp height keeps every trace row the same size, whatever the URL length.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            HttpMethod(
                modifier = Modifier.padding(start = 8.dp),
                method = trace.method
            )

            Spacer(modifier = Modifier.width(4.dp))

            HttpStatusShort(
                status = trace.status
            )

            Spacer(modifier = Modifier.width(4.dp))

            // weight(1f) gives the URL all width left over by the method, status, spacers and
            // icon, which pushes the icon to the row's end edge.
            HttpUrlShort(
                modifier = Modifier
                    .weight(1f),
                url = trace.url,
                includeMethod = true,
                includeStatus = true
            )

            Spacer(modifier = Modifier.width(4.dp))

            // Size comes before padding, so the 8dp end padding sits inside the 20dp box and
            // leaves the arrow 12dp wide.
            HashIcon(
                icon = Icons.AutoMirrored.Rounded.ArrowForwardIos.asIcon(),
                modifier = Modifier
                    .size(20.dp)
                    .padding(end = 8.dp),
                tint = MaterialTheme.colorScheme.onSurface
            )
        }
    }
}
