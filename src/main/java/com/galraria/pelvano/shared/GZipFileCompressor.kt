package com.galraria.pelvano.shared

import com.galraria.pelvano.features.common.FileCompressor
import com.galraria.pelvano.utils.zipFile
import com.galraria.pelvano.utils.zipFiles
import kotlinx.io.files.Path

/**
 * ZIP-based implementation of FileCompressor.
 * Handles both compressFiles (multiple files) and compressFile (single file or folder).
 */
class GZipFileCompressor : FileCompressor {
    /**
     * Compresses a list of source files into a single ZIP file.
     * @param files The list of paths to the source files to compress.
     * @param outputFilePath The full path for the output compressed file.
     * @return The path to the compressed ZIP file.
     */
    override suspend fun compressFiles(files: List<Path>, outputFilePath: Path): Path? {
        // Any failure from zipFiles reaches the caller unchanged.
        return zipFiles(files, outputFilePath)
    }

    /**
     * Compresses a single source file or directory into a ZIP file.
     * @param source The path to the source file to compress.
     * @param outputFilePath The full path for the output compressed file.
     * @return The path to the compressed ZIP file.
     */
    override suspend fun compressFile(source: Path, outputFilePath: Path): Path? {
        // The source may be a single file or a directory, and the returned path comes from
        // zipFile.
        return zipFile(source, outputFilePath)
    }
}
