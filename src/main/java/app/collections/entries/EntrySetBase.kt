package app.collections.entries

import lu.h_2

/**
 * Entry set whose membership checks and removals go through the backing
 * map of [EntrySet].
 */
internal abstract class EntrySetBase<E : Map.Entry<K, V>, K, V> : h_2<E>() {

    /**
     * Both members cast this to EntrySet, so a subclass that is not one throws ClassCastException.
     */
    final override fun contains(element: E): Boolean {
        return (this as EntrySet<K, V>).map.containsEntry(element)
    }

    final override fun remove(element: E): Boolean {
        val map = (this as EntrySet<K, V>).map
        // Runs before the lookup, so it applies even when the entry is absent.
        map.checkIsMutable()
        val index = map.findKey(element.key)
        // Only removes when the stored value matches the entry's value as well.
        if (index >= 0 && map.valuesArray!![index] == element.value) {
            map.removeEntryAt(index)
            return true
        }
        return false
    }
}
