/*
 * Wraps a locale so that items compare, hash and print by language tag.
 */
package locale

class LocaleItem(tag: LocaleWrapper) {
  val tag: LanguageTag = tag

  override fun equals(other: Any?): Boolean {
    return if (other == null) {
      false
    } else if (other !is LocaleItem) {
      false
    } else if (this === other) {
      true
    } else {
      // Two items whose locales give the same tag, for example both en-US, are equal.
      tag.getLanguageTag() == other.tag.getLanguageTag()
    }
  }

  override fun hashCode(): Int = tag.getLanguageTag().hashCode()

  override fun toString(): String = tag.getLanguageTag()
}
