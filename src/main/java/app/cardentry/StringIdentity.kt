/*
 * Identity function for strings; it returns its input unchanged.
 */
package app.cardentry

object StringIdentity : (String) -> String {
    override fun invoke(p1: String): String {
        return p1
    }
}
