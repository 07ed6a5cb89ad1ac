/*
 * Declares a suspending lookup of the file paths attached to an issue.
 */
package com.galraria.pelvano.features.reporting

import kotlinx.io.files.Path

interface AttachmentProvider {
    suspend fun provideAttachment(issue: Issue): List<Path>
}
