// Stand-in for the LINE SDK (com.linecorp.linesdk:linesdk), which can't be had here: the login scopes.
package com.linecorp.linesdk

class Scope private constructor(val code: String) {
    companion object {
        @JvmField val PROFILE = Scope("profile")
        @JvmField val OPENID_CONNECT = Scope("openid")
    }
}
