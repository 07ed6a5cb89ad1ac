package com.galraria.pelvano.foundation.events

import com.galraria.pelvano.features.sharing.FileSharingRequest

/**
 * Share a file through the platform chooser.
 * @property request The file and how to offer it, see [FileSharingRequest].
 */
data class ShareFileEvent(val request: FileSharingRequest) : SharingEvent
