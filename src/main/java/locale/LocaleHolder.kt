/*
 * Process-wide single LocaleCache shared through this object.
 */
package locale

internal object LocaleHolder {
  val instance = LocaleCache()
}
