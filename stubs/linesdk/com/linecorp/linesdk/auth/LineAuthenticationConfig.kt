// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk): the channel a login is made for.
package com.linecorp.linesdk.auth

import android.content.Context

class LineAuthenticationConfig private constructor(val channelId: String) {
    class Builder(private val channelId: String, @Suppress("UNUSED_PARAMETER") context: Context) {
        fun build() = LineAuthenticationConfig(channelId)
    }
}
