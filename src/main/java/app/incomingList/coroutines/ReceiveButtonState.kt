/*
 * Enabled flag and title shared by the visible ButtonState cases.
 */
package app.incomingList.coroutines

interface ReceiveButtonState {

    val isEnabled : Boolean

    val title : String
}
