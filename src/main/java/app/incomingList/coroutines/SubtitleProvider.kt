/*
 * Adds a subtitle to the ButtonState cases that have one: Processing and LimitReached.
 */
package app.incomingList.coroutines

interface SubtitleProvider {

    val subtitle : String
}
