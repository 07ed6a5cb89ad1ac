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

/**
 * The Context-free sharer of the shared module; the platform module binds the Context one over it.
 */
val fileSharer: PlatformSharer
    get() = getFileSharer()
