/*
 * Identifies a Twitter user either by an ID string or by a screen name.
 */
package app.links

sealed class TwitterUser {
    data class UserId(val id: String) : TwitterUser()
    data class ScreenName(val screenName: String) : TwitterUser()
}
