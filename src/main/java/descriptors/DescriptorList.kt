/*
 * A growable list of DescriptorEntry items that also serves as an EntryList, keeping ArrayList's
 * equality-based lookup and removal behaviour.
 */
package descriptors

/**
 * initSize is the initial capacity only; a new list starts empty, and each override below simply
 * forwards to ArrayList.
 */
class DescriptorList(
    initSize: Int
): ArrayList<DescriptorEntry>(initSize), EntryList {
    override fun contains(element: DescriptorEntry): Boolean
            = super.contains(element)

    override fun indexOf(element: DescriptorEntry): Int
            = super.indexOf(element)

    override fun lastIndexOf(element: DescriptorEntry): Int
            = super.lastIndexOf(element)

    override fun remove(element: DescriptorEntry): Boolean
            = super.remove(element)
}
