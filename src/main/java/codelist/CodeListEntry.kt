package codelist

/** An entry of a fixed list offered in a select box, shown by its display name. */
interface CodeListEntry {
    fun displayName(): String
}
