/*
 * Copies content from an Android URI into a named file inside the app cache directory and converts
 * between File and kotlinx.io Path through their absolute path strings.
 */
package com.galraria.pelvano.utils

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.io.files.Path

/**
 * Returns true if the file already exists; otherwise it creates any missing parent directories
 * first, because createNewFile cannot create them, and returns whether creation succeeded.
 */
fun File.safeCreate(): Boolean {
    return if (!exists()) {
        parentFile?.mkdirs()
        createNewFile()
    } else true
}

fun copyAndRenameFile(context: Context, sourceUri: Uri, outputName: String?): Uri {
    val outputFile = File(context.cacheDir, outputName ?: (sourceUri.lastPathSegment ?: "temp_file"))
    val cacheDir = context.cacheDir.canonicalFile
    val canonicalOutput = outputFile.canonicalFile
    // Canonical forms resolve ".." and symlinks, so a name such as "../x", or the cache directory
    // itself, is rejected before anything is opened.
    if (canonicalOutput == cacheDir || !canonicalOutput.toPath().startsWith(cacheDir.toPath())) {
        throw IllegalArgumentException("Output file must be inside the cache directory")
    }
    val inputStream = context.contentResolver.openInputStream(sourceUri)

    if (outputFile.exists()) {
        outputFile.delete()
    }

    // The output file is created even when the source stream could not be opened.
    inputStream.use { input ->
        outputFile.outputStream().use { output ->
            input?.copyTo(output)
        }
    }

    return Uri.fromFile(outputFile)
}

fun File.toKotlinIoPath(): Path = Path(absolutePath)

fun Path.toFile(): File = File(toString())
