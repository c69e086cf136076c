/*
 * Combining "a" with "b" and then adding "c" must resolve, with a context wrapper over no base, to
 * "abc" in that order.
 */
package app.navigation

import android.content.ContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Test

class MergeTextTest {
    @Test
    fun aPartAddedToAMergedTextComesAfterItsParts() {
        val merged = (StringText("a") combine StringText("b")) + StringText("c")
        assertEquals("abc", merged.resolve(ContextWrapper(null)))
    }
}
