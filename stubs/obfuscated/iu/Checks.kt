// Stand-in for a library's argument check behind the obfuscated name iu.Checks (its one caller is
// SdkTimingUtilsKt.validateAll): a count or index must not be negative.
package iu

object Checks {
    @JvmStatic
    fun check(value: Int) = require(value >= 0) { "negative: $value" }
}
