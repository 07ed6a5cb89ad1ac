package com.galraria.pelvano.features.sharing

/**
 * Platform-specific file sharing interface
 */
interface PlatformSharer {
    /**
     * Each platform supplies how the file is offered to the user.
     */
    suspend fun shareFile(request: FileSharingRequest)
}
