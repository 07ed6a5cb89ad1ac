/*
 * Builds issue attachments by listing every file under root recursively and keeping those the
 * filter accepts. The kept files are then compressed into a single zip archive in outputDirPath.
 */
package com.galraria.pelvano.features.common

import com.galraria.pelvano.extensions.listFiles
import com.galraria.pelvano.features.reporting.AttachmentProvider
import com.galraria.pelvano.features.reporting.Issue
import kotlinx.io.files.Path

class ZipAttachmentProvider(
    private val root: Path,
    private val outputDirPath: Path,
    private val pathFilter: PathFilter,
    private val fileCompressor : FileCompressor
) : AttachmentProvider {

    override suspend fun provideAttachment(issue: Issue): List<Path> {
        println("provideAttachment() called, issue: $issue")
        val files = root.listFiles(recursive = true).filter {
            pathFilter.accept(it)
        }
        // The result is an empty list when no file passes the filter or the compressor returns
        // null. Otherwise it holds the one archive path. The archive name is fixed, so every call
        // targets the same file.
        return if(files.isNotEmpty()) {
            val outputPath = Path(outputDirPath, "all_trace_.zip")
            val result = fileCompressor.compressFiles(files, outputPath)
            if(result == null) emptyList() else  listOf(result)
        } else {
            emptyList()
        }
    }
}
