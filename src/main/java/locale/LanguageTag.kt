/*
 * Source of a language tag string, used to compare locale items.
 */
package locale

interface LanguageTag {
  fun getLanguageTag(): String
}
