/*
 * Every subtype of this sealed class has the same level value, "info".
 */
package navigation

internal sealed class LogLevel {
  val level = "info"

  data object Info : LogLevel()
}
