package app.provider

/**
 * Provides an object that has a [name]
 */
interface NamedValueProvider {
    val name: String
    /**
     * Non-null by type; it may be any kind of object.
     */
    val value: Any
}
