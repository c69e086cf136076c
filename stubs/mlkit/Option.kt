// Stand-in for ML Kit's internal option value and its builder (com.google.android.gms.internal
// .mlkit_vision_common, not public API): an Int option, as SdkTimingUtilsKt builds it.
package com.google.android.gms.internal.mlkit_vision_common

class Option(val value: Int)

class OptionBuilder {
    private var value = 0

    fun setValue(value: Int): OptionBuilder = apply { this.value = value }

    fun build(): Option = Option(value)
}
