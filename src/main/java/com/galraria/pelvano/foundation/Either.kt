package com.galraria.pelvano.foundation

/**
 * Represents a computation that can either succeed with a value or fail with an error.
 *
 * By convention, Left is the failure case (short-circuit) and Right is the success case.
 *
 * @param L The type of the error (Left side)
 * @param R The type of the success value (Right side)
 */
sealed class Either<out L, out R> {

    /**
     * Represents the success or "right" side of the Either
     */
    data class Right<out R>(val value: R) : Either<Nothing, R>()

    /**
     * Represents the error or "left" side of the Either
     */
    data class Left<out L>(val value: L) : Either<L, Nothing>()

    /**
     * Returns true if this is a Right value (success case)
     */
    val isRight: Boolean
        get() = this is Right

    /**
     * Returns true if this is a Left value (error case)
     */
    val isLeft: Boolean
        get() = this is Left

    /**
     * Applies one of the functions depending on which side this Either represents.
     * This is the core method that enables transformations of either case.
     *
     * @param fnL Function to apply if this is a Left value
     * @param fnR Function to apply if this is a Right value
     * @return Result of applying fnL or fnR
     */
    inline fun <T> fold(fnL: (L) -> T, fnR: (R) -> T): T = when (this) {
        is Left -> fnL(value)
        is Right -> fnR(value)
    }

    /**
     * Transform the Right value using the provided function.
     * If this is a Left, returns the Left unchanged.
     *
     * @param f Transformation function from R to T
     * @return Either with transformed Right value or unchanged Left
     */
    inline fun <T> map(f: (R) -> T): Either<@UnsafeVariance L, T> = when (this) {
        is Left -> Left(value)
        is Right -> Right(f(value))
    }

    /**
     * Transform the Left value using the provided function.
     * If this is a Right, returns the Right unchanged.
     *
     * @param f Transformation function from L to T
     * @return Either with unchanged Right value or transformed Left
     */
    inline fun <T> mapLeft(f: (L) -> T): Either<T, @UnsafeVariance R> = when (this) {
        is Left -> Left(f(value))
        is Right -> Right(value)
    }

    /**
     * Chain operations that also return Either.
     * If this is a Right value, applies the function and returns its result.
     * If this is a Left, returns the Left unchanged.
     *
     * This is the monadic bind/flatMap operation that enables composition.
     *
     * @param f Function that takes R and returns Either<L, T>
     * @return The Either result from f, or the original Left value
     */
    inline fun <T> flatMap(f: (R) -> Either<@UnsafeVariance L, T>): Either<L, T> = when (this) {
        is Left -> Left(value)
        is Right -> f(value)
    }

    /**
     * Returns the Right value if present, otherwise returns the default value.
     *
     * @param default Lazy computation of the default value
     * @return The Right value or default
     */
    inline fun getOrElse(default: () -> @UnsafeVariance R): R = when (this) {
        is Left -> default()
        is Right -> value
    }

    /**
     * Returns the Right value if present, or null.
     *
     * @return The Right value or null
     */
    fun getOrNull(): R? = when (this) {
        is Left -> null
        is Right -> value
    }

    /**
     * Returns the Left value if present, or null.
     *
     * @return The Left value or null
     */
    fun leftOrNull(): L? = when (this) {
        is Left -> value
        is Right -> null
    }
}
