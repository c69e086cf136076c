package app.util.exceptions

/**
 * One SuppressedExceptionHelper, created when this object is first used.
 */
object ExceptionHelpers {
    /**
     * Shared helper instance.
     */
    @JvmField
    val instance = SuppressedExceptionHelper()
}
