/*
 * Suspending issue reporting with an optional progress callback, returning a nullable string.
 */
package com.galraria.pelvano.features.reporting

import com.galraria.pelvano.features.Repository

interface IssuesRepository : Repository {

    suspend fun reportIssue(issue: Issue, update: ((Int, String) -> Unit)? = null): String?

}
