// Stand-in for a library's flag holder behind the obfuscated name jw.Validation.Holder (its one
// caller is SdkTimingUtilsKt.requireNonNullBoolean): get tells whether a flag is set.
package jw

import java.util.BitSet

object Validation {
    class Holder(private val flags: BitSet = BitSet()) {
        fun get(index: Int): Boolean = flags.get(index)
    }
}
