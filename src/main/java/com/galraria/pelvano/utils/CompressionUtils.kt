/*
 * Packs files for export. zipFiles writes several paths into one zip archive. zipFile gzips a
 * single file; for a directory, it first zips it into a temporary archive beside the output and
 * then gzips that archive. Both functions pass directories through addFileToZip, which recurses
 * and names each entry by its relative path. On an IOException, both print the stack trace and
 * return null.
 */
package com.galraria.pelvano.utils

import com.galraria.pelvano.extensions.isDirectory
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.IOException
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.io.files.Path

suspend fun zipFiles(files: List<Path>, outputFilePath: Path): Path? {
    val outputFile = outputFilePath.toFile()

    return try {
        // safeCreate also returns true for an existing file, whose contents are then truncated
        // when the zip stream opens it.
        if (!outputFile.safeCreate()) {
            throw IOException("Unable to find or create files: $outputFilePath")
        }
        // Only the stream writing runs on the IO dispatcher; the create check above runs on the
        // caller's context.
        withContext(Dispatchers.IO) {
            ZipOutputStream(BufferedOutputStream(outputFile.outputStream())).use { zipOut ->
                files.forEach { file ->
                    addFileToZip(file.toFile(), file.name, zipOut)
                }
            }
        }
        outputFile.toKotlinIoPath()
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * fileName is the entry path relative to the archive root, and each child adds "/name" to it; for
 * example, directory "logs" holding "a.txt" yields the entry "logs/a.txt". Empty directories
 * produce no entry.
 */
private fun addFileToZip(file: File, fileName: String, zipOut: ZipOutputStream) {
    if (file.isDirectory) {
        file.listFiles()?.forEach { childFile ->
            addFileToZip(childFile, "$fileName/${childFile.name}", zipOut)
        }
    } else {
        file.inputStream().use { fis ->
            BufferedInputStream(fis).use { bis ->
                val entry = ZipEntry(fileName)
                zipOut.putNextEntry(entry)
                bis.copyTo(zipOut)
                zipOut.closeEntry()
            }
        }
    }
}

fun zipFile(source: Path, outputFilePath: Path): Path? {
    val outputFile = outputFilePath.toFile()

    return try {
        if (source.isDirectory()) {
            // The temporary archive is named after the source directory and sits in the output's
            // folder, so an existing file with that name is overwritten.
            val tempZipFile = File(outputFile.parent, "${source.name}.zip")
            zipDirectory(source.toFile(), tempZipFile)
            gzipFile(tempZipFile, outputFile)
            // Runs only after gzipFile returns normally.
            tempZipFile.delete()
        } else {
            gzipFile(source.toFile(), outputFile)
        }
        outputFile.toKotlinIoPath()
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }
}

/**
 * Entry names start below the directory, so the directory's own name never appears as a top-level
 * folder.
 */
private fun zipDirectory(directory: File, outputFile: File) {
    ZipOutputStream(BufferedOutputStream(outputFile.outputStream())).use { zipOut ->
        directory.listFiles()?.forEach { file ->
            addFileToZip(file, file.name, zipOut)
        }
    }
}

private fun gzipFile(source: File, outputFile: File) {
    // Closing the GZIPOutputStream through use finishes compression and writes the gzip trailer.
    source.inputStream().use { fis ->
        BufferedInputStream(fis).use { bis ->
            GZIPOutputStream(outputFile.outputStream()).use { gzipOut ->
                bis.copyTo(gzipOut)
            }
        }
    }
}
