/*
 * Adapts a Java Locale to LanguageTag through its BCP 47 tag.
 */
package locale

import java.util.Locale

class LocaleWrapper(val locale: Locale) : LanguageTag {
  override fun getLanguageTag() = locale.toLanguageTag()
}
