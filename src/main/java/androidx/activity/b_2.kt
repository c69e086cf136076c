package androidx.activity

/**
 * The index-based log-text table that network.AsyncTaskRunner reads. Its entries did not come with
 * the first commit and stay hidden: every index reads as no text, so those log lines carry only
 * their throwable.
 */
object b_2 {
    @JvmStatic
    fun c(index: Int): String? = null
}
