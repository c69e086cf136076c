/*
 * Builds strings from class names, exception messages and StringBuilders, creates a ResultKtLike
 * and stores it as the composer's remembered value, and throws a NullPointerException when called.
 */
package com.applovin.impl.mediation.debugger.ui.util

import f1.ResultKtLike
import app.help.HelpLink
import u1.GroupComposerImpl

fun GroupComposerImpl.createAndRegister(): ResultKtLike {
    val result = ResultKtLike()
    updateRememberedValue(result)
    return result
}

fun concatClassName(self: Number, suffix: String): String {
    return self.javaClass.name + suffix
}

fun formatExceptionMessage(value: String, valueName: String, e: Exception, suffix: String): String {
    return "${e.message}$suffix"
}

fun appendAndJoin(
    className: StringBuilder,
    functionName: HelpLink,
    parens: String
): String {
    return className.append(functionName).append(parens).toString()
}

/**
 * The receiver gains className, then methodName receives the receiver's full text, and the
 * returned builder is a new one holding only methodArgs.
 */
fun StringBuilder.appendChained(className: String, methodName: StringBuilder, methodArgs: String): StringBuilder {
    append(className)
    methodName.append(toString())
    return StringBuilder(methodArgs)
}

fun throwNull(value: Any?) {
    throw NullPointerException()
}
