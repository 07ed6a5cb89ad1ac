/*
 * Supplies the ZIP-backed FileCompressor, creating a new instance on every call.
 */
package com.galraria.pelvano.shared

import com.galraria.pelvano.features.common.FileCompressor

fun getFileCompressor(): FileCompressor {
    return GZipFileCompressor()
}
