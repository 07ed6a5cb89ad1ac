/*
 * Shares a file by turning its path into a FileProvider content URI and starting the system
 * chooser with a send intent. Any exception is printed rather than rethrown.
 */
package com.galraria.pelvano.features.sharing

import android.content.Context
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Android implementation of the PlatformSharer interface.
 *
 * This implementation uses the Android Sharesheet to share files.
 */
class AndroidFileSharer(private val context: Context) : PlatformSharer {

    /**
     * Runs on the IO dispatcher and returns Unit whether sharing started or failed, so callers
     * cannot detect failure.
     */
    override suspend fun shareFile(request: FileSharingRequest) = withContext(Dispatchers.IO) {
        try {
            val filePath = request.path.toString()
            val file = File(filePath)

            // Get content URI using FileProvider
            val fileUri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.fileprovider",
                file
            )

            // Create share intent
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = request.mimeType
                putExtra(Intent.EXTRA_STREAM, fileUri)
                putExtra(Intent.EXTRA_SUBJECT, request.subject)
                putExtra(Intent.EXTRA_TEXT, request.description)
                // Lets the receiving app read the content URI without broader file access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            // The chooser is the intent actually started, so it needs NEW_TASK too when the
            // context is not an Activity.
            val chooser = Intent.createChooser(shareIntent, request.title).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(chooser)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
