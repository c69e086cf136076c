package app.util.exceptions

import impl.DefaultExceptionHelper

/**
 * One DefaultExceptionHelper, created when this object is first used.
 */
object ExceptionHelpers {
    /**
     * Shared helper instance.
     */
    @JvmField
    val instance = DefaultExceptionHelper()
}
