/*
 * Declares the remote operations on issues: create, read, update and delete by id, plus file
 * upload. Each is a suspend call that returns a Flow of Either, with a DataError on the left and
 * the result on the right.
 */
package com.galraria.pelvano.datasource

import com.galraria.pelvano.foundation.DataError
import com.galraria.pelvano.foundation.Either
import com.galraria.pelvano.network.AttachmentResponse
import com.galraria.pelvano.network.IssueResponse
import com.galraria.pelvano.network.Operation
import kotlinx.coroutines.flow.Flow
import kotlinx.io.files.Path

/**
 * Every call reports failure as a DataError inside the returned Flow.
 */
internal interface PelvaNoDataSource {
    /**
     * validateOnly defaults to false, so callers must pass true to ask for validation only.
     */
    suspend fun createIssue(operations: List<Operation>, validateOnly: Boolean = false): Flow<Either<DataError, IssueResponse>>
    suspend fun getIssue(issueId: String): Flow<Either<DataError, IssueResponse>>
    suspend fun updateIssue(issueId: String, operations: List<Operation>): Flow<Either<DataError, IssueResponse>>
    suspend fun deleteIssue(issueId: String): Flow<Either<DataError, Unit>>
    suspend fun uploadAttachment(path: Path, filename: String): Flow<Either<DataError, AttachmentResponse>>
}
