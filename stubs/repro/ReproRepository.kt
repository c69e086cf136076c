// Stands in for the app's wrapper of the Repro marketing SDK (not in this build): it keeps whether
// the user allowed push notifications, where the SDK would send it, in the app's local store.
package app.repro

import android.content.SharedPreferences

class ReproRepository(private val localStore: SharedPreferences) {
    fun setNotificationPermitted(permitted: Boolean) {
        localStore.edit().putBoolean("repro_notification_permitted", permitted).apply()
    }
}
