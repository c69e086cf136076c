package androidx.activity

/** An app helper minified into this package (not androidx's): whether a value is null. */
object c0_2 {
    fun G(value: Any?): Boolean = value == null
}
