package com.galraria.pelvano.foundation

import kotlin.coroutines.cancellation.CancellationException

/**
 * Constructs a successful [Either] with the given [value].
 */
fun <T> success(value: T): Either<DataError, T> = Either.Right(value)

/**
 * Constructs a failed [Either] with the given [error].
 */
fun <T> failure(error: DataError): Either<DataError, T> = Either.Left(error)

/**
 * Wraps a [Throwable] into a failed [Either] containing a [DataError.UnknownError].
 *
 * @param exception the exception to wrap
 * @return Either.Left with the UnknownError
 */
fun <T> failure(exception: Throwable): Either<DataError, T> =
    Either.Left(DataError.UnknownError(exception.message ?: "Unknown error"))

/**
 * Executes a suspending computation and captures any thrown exception as an [Either].
 *
 * @param action the suspending operation to execute
 * @return Either.Right(result) on success, or Either.Left(DataError) on failure
 */
suspend inline fun <T> safeCall(action: suspend () -> T): Either<DataError, T> =
    try {
        // The action runs inside the try, so anything it throws that extends Exception becomes a
        // Left. Cancellation and Error subclasses still propagate.
        success(action())
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // An exception without a message displays as "Unknown error: Unknown error".
        failure(e)
    }
