/*
 * Converts timeouts to milliseconds, builds an Option from an Int, copies StringBuilder text
 * between buffers, runs Checks.check over five values in order and reads a Boolean from a
 * Validation.Holder.
 */
package com.applovin.impl.sdk.timing

import com.google.android.gms.internal.mlkit_vision_common.Option
import com.google.android.gms.internal.mlkit_vision_common.OptionBuilder
import iu.Checks
import jw.Validation
import java.util.concurrent.TimeUnit

/**
 * value is read in the receiver's unit, so 2 with SECONDS is stored as 2000 under name.
 */
fun TimeUnit.createTimeout(value: Long, name: String): NamedValue {
    return NamedValue.create(name, toMillis(value))
}

fun buildWithInt(int: Int): Option {
    val builder = OptionBuilder()
    builder.setValue(int)
    return builder.build()
}

/**
 * The receiver gets both appends and its whole text is then copied into scope; the returned
 * builder is a new one holding only className.
 */
fun StringBuilder.appendAll(functionName: Int, functionCall: String, scope: StringBuffer, className: String): StringBuilder {
    append(functionName)
    append(functionCall)
    scope.append(toString())
    return StringBuilder(className)
}

fun StringBuilder.appendTwo(functionName: Int, functionCall: StringBuilder, functionSignature: String): StringBuilder {
    append(functionName)
    functionCall.append(toString())
    return StringBuilder(functionSignature)
}

fun validateAll(a: Int, b: Int, c: Int, d: Int, e: Int) {
    Checks.check(a)
    Checks.check(b)
    Checks.check(c)
    Checks.check(d)
    Checks.check(e)
}

fun Validation.Holder.requireNonNullBoolean(int: Int, className: String): Boolean {
    return `get`(int)
}
