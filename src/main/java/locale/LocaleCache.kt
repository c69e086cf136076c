/*
 * Caches a snapshot of the default locale list and rebuilds it only when the list object changes.
 */
package locale

import android.os.LocaleList
import kotlin.Any as LockObject

class LocaleCache {

    var lastLocaleList: LocaleList? = null
    var cachedState: LocaleSnapshot? = null
    val lock = LockObject()

    // The snapshot is rebuilt only when the default locale list is another instance.
    fun resolveLocales(): LocaleSnapshot {
        val current = LocaleList.getDefault()
        synchronized(lock) {
            val cached = cachedState
            // Identity, not equality, is compared, so an equal but newly created LocaleList still
            // triggers a rebuild.
            if (cached != null && current === lastLocaleList) {
                return cached
            }

            val size = current.size()
            val items = ArrayList<LocaleItem>(size).also {
                repeat(size) { index ->
                    val locale = LocaleWrapper(current[index])
                    it.add(LocaleItem(locale))
                }
            }
            return LocaleSnapshot(items)
                .also {
                    // Both fields are set together inside the lock, so the next call compares
                    // against the list this snapshot was built from.
                    lastLocaleList = current
                    cachedState = it
                }
        }
    }
}
