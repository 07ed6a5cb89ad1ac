/*
 * File helpers built on kotlinx.io's SystemFileSystem for appending, reading, overwriting,
 * deleting and listing paths. The write helpers create missing parent directories before opening a
 * sink, delete empties directories depth-first and prints instead of throwing, and listFiles
 * returns only regular files.
 */
package com.galraria.pelvano.extensions

import kotlinx.io.buffered
import kotlinx.io.readByteArray
import kotlinx.io.files.Path
import kotlinx.io.files.SystemFileSystem

internal fun Path.appendText(text: String) {
    // A missing file gets its parent directories created first so the sink can open; an existing
    // file skips this.
    if (!SystemFileSystem.exists(this)) {
        // Create parent directories if they don't exist
        SystemFileSystem.createDirectories(
            parent ?: Path("")
        )
    }
    
    // append = true keeps existing content; use closes the sink, flushing the buffer.
    SystemFileSystem.sink(this, append = true).buffered().use { sink ->
        sink.write(text.encodeToByteArray())
    }
}

@OptIn(ExperimentalStdlibApi::class)
internal fun Path.readAllText(): String {
    // Loads the whole file into memory and decodes it as UTF-8.
    return SystemFileSystem.source(this).buffered().use { source ->
        source.readByteArray().decodeToString()
    }
}

internal fun Path.writeAllText(text: String) {
    if (!SystemFileSystem.exists(this)) {
        // Create parent directories if they don't exist
        SystemFileSystem.createDirectories(
            parent ?: Path("")
        )
    }
    
    // append = false truncates, so the file ends up holding exactly text.
    SystemFileSystem.sink(this, append = false).buffered().use { sink ->
        sink.write(text.encodeToByteArray())
    }
}


internal fun Path.delete() {
    try {
        val metadata = SystemFileSystem.metadataOrNull(this)
        // A directory's children are deleted first, before the directory itself is removed.
        if (metadata?.isDirectory == true) {
            SystemFileSystem.list(this).forEach { child ->
                child.delete()
            }
        }
        SystemFileSystem.delete(this)
    } catch (e: Exception) {
        // Log error or handle exception
        println("Failed to delete path: $this. Reason: ${e.message}")
    }
}


internal fun Path.exists(): Boolean {
    return SystemFileSystem.exists(this)
}


internal fun Path.isDirectory(): Boolean {
    val metadata = SystemFileSystem.metadataOrNull(this)
    return metadata?.isDirectory == true
}

internal fun Path.listFiles(recursive: Boolean = false): List<Path> {
    val result = mutableListOf<Path>()
    val fs = SystemFileSystem
    
    fun listDir(path: Path) {
        val metadata = fs.metadataOrNull(path)
        println("Debug: Listing directory: $path, isDirectory=${metadata?.isDirectory}")
        
        if (metadata?.isDirectory == true) {
            val files = fs.list(path)
            files.forEach { file ->
                val fileMetadata = fs.metadataOrNull(file)
                println("Debug: Found child: $file, isDirectory=${fileMetadata?.isDirectory}, isRegularFile=${fileMetadata?.isRegularFile}")
                
                // When recursive is false, subdirectories are skipped; entries that are neither
                // directories nor regular files, or that have null metadata, are ignored.
                if (fileMetadata?.isDirectory == true && recursive) {
                    listDir(file)
                } else if (fileMetadata?.isRegularFile == true) {
                    result.add(file)
                    println("Debug: Added file: $file")
                }
            }
        }
    }
    
    listDir(this)
    println("Debug: Total files found: ${result.size}")
    return result
}
