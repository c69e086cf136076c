package app.util.exceptions

import java.lang.reflect.Method

/**
 * Calls Throwable.addSuppressed reflectively when the running platform provides it;
 * otherwise does nothing.
 */
open class SuppressedExceptionHelper {
    /**
     * Does nothing when the lookup found no such method.
     */
    public open fun addSuppressed(cause: Throwable, exception: Throwable) {
        AddSuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * If the addSuppressedMethod is null, we don't have it.
     */
    object AddSuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            // Includes inherited public methods; this runs once, when the holder is first used.
            val throwableMethods = Throwable::class.java.methods
            // Requires exactly one parameter, of type Throwable.
            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // The result of this lookup is not used
            throwableMethods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
