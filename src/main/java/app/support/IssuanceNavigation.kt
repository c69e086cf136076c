/*
 * Declares two callbacks: onDone takes no arguments, and onNavigate takes a route string.
 */
package app.support

interface IssuanceNavigation {
  val onDone: () -> Unit
  val onNavigate: (String) -> Unit
}
