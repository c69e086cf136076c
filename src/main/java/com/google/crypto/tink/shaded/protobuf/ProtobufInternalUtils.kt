/*
 * Helpers for composition, layout, coroutines and storage. They remember padding values in a
 * composer group, re-resolve lazy-list indices by key, pack and unpack pairs of 32-bit values in a
 * Long, delete directory trees while reporting only the first failure, escape bytes for display
 * and test pairs of flag values for conflicts. The functions share no state.
 */
package com.google.crypto.tink.shaded.protobuf

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.lifecycle.LifecycleTarget
import b3.PlaceableNode
import app.graphics.Continuations
import d2.ListSaver
import d2.SaverAdapter
import f0.PointPacker
import f1.Coroutines
import g9.FileStore
import java.io.FileNotFoundException
import java.io.IOException
import kotlin.math.max
import kotlin.math.min
import l2.PackedOffset
import n3.SimpleMap
import n9.ScaleMode
import nv.Property
import pu.CoroutineSingletons
import q1.PaddingSpec
import qu.ContinuationFrame
import qx.DeferredValue
import qx.EventLoops
import qx.YieldMarker
import u1.GroupComposer
import vx.DispatchedCall
import x3.Units
import xu.Function1
import xu.Function2
import xz.FilePath
import z0.FloatVector
import z2.HorizontalLineAlignment
import z2.LineAlignment

/**
 * Reuses the PaddingSpec in the inner group's remembered slot, building a new one only when a
 * Units key differs from the last composition or the slot still holds EMPTY; the inner group is
 * ended before the outer one.
 */
fun rememberPaddingValues(composer: GroupComposer): PaddingSpec {
    composer.startGroup(380403812)
    val keys = arrayOfNulls<Any>(4)
    val first = 6f
    val second = 12f
    val third = 8f
    val fourth = 8f
    keys[0] = Units(first)
    keys[1] = Units(second)
    keys[2] = Units(third)
    keys[3] = Units(fourth)
    composer.startGroup(-568225417)
    var changed = false
    for (i in 0 until 4) {
        // or does not short-circuit, so changed is called for all four keys even after one reports
        // a change.
        changed = changed or composer.changed(keys[i])
    }
    var value = composer.rememberedValue()
    if (changed || value === GroupComposer.Defaults.EMPTY) {
        value = PaddingSpec(first, second, third, fourth)
        composer.updateRememberedValue(value)
    }
    composer.endGroup()
    val paddingSpec = value as PaddingSpec
    composer.endGroup()
    return paddingSpec
}

/**
 * Keeps index while its key still matches, else looks the key up: index 3 whose key moved to 5
 * gives 5, and a lookup of -1 keeps 3. An index past the end skips getKey and goes straight to
 * getIndex.
 */
fun indexOfKey(index: Int, itemProvider: LazyLayoutItemProvider, key: Any?): Int {
    var idx = index
    if (key == null || itemProvider.itemCount == 0) return idx

    if (idx >= itemProvider.itemCount || key != itemProvider.getKey(idx)) {
        val newIndex = itemProvider.getIndex(key)
        if (newIndex != -1) {
            idx = newIndex
        }
    }
    return idx
}

fun createDeferred(): DeferredValue<*> {
    val t = DeferredValue<Any?>(true)
    t.attachParent(null)
    return t
}

// Packs the raw bits of two floats into one long, the receiver in the high half.
fun Float.floatPairToLong(float: Float): Long {
    val a = this.toRawBits().toLong()
    val b = float.toRawBits().toLong()
    // Masking b drops the sign extension toLong adds for negative floats, which would overwrite
    // the high half; 1f paired with 2f gives 0x3F80000040000000.
    return b and 0xffffffffL or (a shl 32)
}

/**
 * Returns the child's alignment line shifted into this node's space, or Int.MIN_VALUE when the
 * child lacks it; a value already in alignmentLines is returned as is. A horizontal line at 5 in a
 * child placed at x 10, y 20 gives 25.
 */
fun PlaceableNode.calculateAlignmentLine(alignmentLine: LineAlignment): Int {
    val childNode = child ?: error("Child of $this cannot be null when calculating alignment line")
    if (layoutDelegate.alignmentLines.containsKey(alignmentLine)) {
        return layoutDelegate.alignmentLines[alignmentLine] ?: Int.MIN_VALUE
    }

    val position = childNode.measureAlignmentLine(alignmentLine)
    if (position == Int.MIN_VALUE) return Int.MIN_VALUE

    childNode.isPlacing = true
    isPlacingChild = true
    requestRemeasure()
    childNode.isPlacing = false
    isPlacingChild = false

    // The child's position is packed: x in the high 32 bits, y in the low 32 bits.
    val addend = if (alignmentLine is HorizontalLineAlignment) {
        childNode.position and 0xffffffffL
    } else {
        // Either way toInt recovers the signed 32-bit coordinate, so negative positions stay
        // negative.
        childNode.position shr 32
    }

    return position + addend.toInt()
}

/**
 * Writes the class name, a brace and the identity hash in hex. An empty simple name falls back to
 * the binary name after its last dot, so a.b.Outer$1 becomes Outer$1.
 */
fun StringBuilder.appendViewName(view: LifecycleTarget?) {
    if (view == null) append("null") else {
        var name = view.javaClass.simpleName
        if (name.length <= 0) {
            name = view.javaClass.name
            val end = name.lastIndexOf('.')
            if (end > 0) name = name.substring(end + 1)
        }
        append(name)
        append('{')
        append(Integer.toHexString(System.identityHashCode(view)))
    }
}

fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
    // Only the first count slots are checked, and the message carries the lowest null index.
    for (index in 0 until count) {
        if (elements[index] == null) {
            throw NullPointerException("at index $index")
        }
    }
}

/**
 * CENTRE_CROP takes the larger ratio so the destination is covered, CENTRE_INSIDE the smaller so
 * the whole screen fits: 100x200 into 300x300 gives 3.0 and 1.5. A zero screen side yields
 * Infinity or NaN rather than throwing.
 */
fun computeScaleFactor(
    screenX: Int,
    screenY: Int,
    destX: Int,
    destY: Int,
    scaleMode: ScaleMode
): Double {
    val scaleFactX: Double = destX.toDouble() / screenX
    val scaleFactY: Double = destY.toDouble() / screenY
    return when (scaleMode) {
        ScaleMode.CENTRE_CROP -> max(scaleFactX, scaleFactY)
        ScaleMode.CENTRE_INSIDE -> min(scaleFactX, scaleFactY)
    }
}

/**
 * Empties path depth-first, each subdirectory emptied by recursion before delete removes it.
 * Failures do not stop the loop; the first IOException is rethrown once every entry was tried. A
 * missing path counts as empty, and path itself is never deleted here.
 */
fun FileStore.deleteRecursively(path: FilePath) {
    var firstException: IOException? = null
    val entries: List<FilePath> = try {
        list(path)
    } catch (_: FileNotFoundException) {
        return
    }
    for (entry in entries) {
        try {
            if (metadata(entry).isDirectory) {
                deleteRecursively(entry)
            }
            delete(entry)
        } catch (e: IOException) {
            if (firstException == null) firstException = e
        }
    }
    if (firstException != null) throw firstException
}

@Suppress("UNCHECKED_CAST")
fun <T : FloatVector> copyAnimationVector(vector: T): T {
    val animationVector = vector.newVector() as T
    val size = animationVector.size()
    for (i in 0 until size) {
        animationVector.set(vector.get(i), i)
    }
    return animationVector
}

// Escapes the bytes as in a C string literal; other non-printable bytes become three octal digits.
fun ByteString.escapeBytes(): String {
    val builder = StringBuilder(size())
    for (i in 0 until size()) {
        when (val byte = byteAt(i).toInt()) {
            0x07 -> builder.append("\\a")
            0x08 -> builder.append("\\b")
            0x09 -> builder.append("\\t")
            0x0a -> builder.append("\\n")
            0x0b -> builder.append("\\v")
            0x0c -> builder.append("\\f")
            0x0d -> builder.append("\\r")
            0x22 -> builder.append("\\\"")
            0x27 -> builder.append("\\\'")
            0x5c -> builder.append("\\\\")
            else -> {
                if (byte in 0x20..0x7e) {
                    builder.append(byte.toChar())
                } else {
                    builder.append('\\')
                    // byteAt is signed, so bytes from 0x80 arrive negative and land here; the
                    // masks drop the sign extension and each digit is three bits plus 48, so 0xC8
                    // (200) becomes \310.
                    builder.append((((byte ushr 6) and 3) + 48).toChar())
                    builder.append((((byte ushr 3) and 7) + 48).toChar())
                    builder.append(((byte and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

fun centerOffset(size: Long): Long {
    val offsetX = PackedOffset.x(size)
    val y = PackedOffset.y(size)
    return PointPacker.pack(offsetX / 2.0f, y / 2.0f)
}

fun Property.hasNoGetter(): Boolean {
    return getter == null
}

/**
 * Compares canonical names up the superclass chain, so subclasses match too and the exception
 * class need not be loadable; classes without a canonical name never match.
 */
fun Throwable.isProcessCanceled(): Boolean {
    var cls: Class<*>? = javaClass
    while (cls != null) {
        if (cls.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
            return true
        }
        cls = cls.superclass
    }
    return false
}

fun listSaver(
    save: Function2<*, *, *>,
    restore: Function1<*, *>
): ListSaver<Any, Any> {
    val saver = SaverAdapter(save)
    return ListSaver<Any, Any>(saver, restore)
}

open class ProtobufInternalUtils {

    init {
        SimpleMap<Any, Any>()
    }
}

// Re-dispatches the continuation so other work can run first; returns the suspended marker when it had to wait.
fun suspendUntilDispatched(continuation: ContinuationFrame): Any {
    val context = continuation.context
    Coroutines.checkContext(context)
    val uCont = Continuations.intercepted(continuation) as? DispatchedCall
    val coroutine: Any = when {
        // With no dispatched continuation to re-queue, the call returns Unit without suspending.
        uCont == null -> Unit
        // When dispatch is needed, the continuation is queued to resume with Unit and the caller
        // suspends.
        uCont.dispatcher.isDispatchNeeded(context) -> {
            uCont._state = Unit
            uCont.resumeMode = 1
            uCont.dispatcher.dispatch(context, uCont)
            CoroutineSingletons.COROUTINE_SUSPENDED
        }

        else -> {
            // Otherwise dispatch is tried with a YieldMarker in the context; if
            // dispatcherWasUnconfined stays unset the caller suspends, and if it is set an empty
            // or absent unconfined queue returns Unit.
            val yieldContext = YieldMarker()
            val newContext = context.plus(yieldContext)
            uCont._state = Unit
            uCont.resumeMode = 1
            uCont.dispatcher.dispatch(newContext, uCont)
            if (yieldContext.dispatcherWasUnconfined) {
                val eventLoop = EventLoops.current()
                val queue = eventLoop.unconfinedQueue
                if (queue != null && !queue.isEmpty()) {
                    // A running unconfined loop takes the continuation and the caller suspends;
                    // otherwise it runs here and drains the queue, the use count lowered in
                    // finally even if run throws, and any throwable goes to handleFatalException.
                    if (eventLoop.isUnconfinedLoopActive()) {
                        uCont._state = Unit
                        uCont.resumeMode = 1
                        eventLoop.dispatchUnconfined(uCont)
                        CoroutineSingletons.COROUTINE_SUSPENDED
                    } else {
                        eventLoop.incrementUseCount(true)
                        try {
                            uCont.run()
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            uCont.handleFatalException(e, null)
                        } finally {
                            eventLoop.decrementUseCount(true)
                        }
                        Unit
                    }
                } else {
                    Unit
                }
            } else {
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
        }
    }

    return if (coroutine === CoroutineSingletons.COROUTINE_SUSPENDED) coroutine else Unit
}

fun isTypeFlagged(flag: Int): Boolean {
    return flag == 2 || flag == 7 || flag == 3
}

/**
 * Checks run in order and the first match wins: 5 clashes with anything but 5, 6 accepts only 6 or
 * 5, 4 only 4, 3 clashes with 1, 2, 7 and 8, 2 with 1 and 8, and other values never clash.
 * conflictsWith(6, 5) is false but conflictsWith(5, 6) is true.
 */
fun conflictsWith(flag: Int, other: Int): Boolean {
    var current = flag
    if (current == 5) {
        if (other != 5) {
            return true
        }
        current = 5
    }
    if (current == 6) {
        if (other != 6 && other != 5) {
            return true
        }
        current = 6
    }
    if (current == 4 && other != 4) {
        return true
    }
    if (current == 3 && (other == 2 || other == 7 || other == 1 || other == 8)) {
        return true
    }
    return current == 2 && (other == 1 || other == 8)
}
