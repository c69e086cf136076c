/*
 * Merges an edited input entry into a form state, rations directory listings behind a shared
 * counter to decide whether more files may be opened, tests cache requests by size, and offers
 * static helpers for starting coroutines without dispatch, anchoring with defaulted margins and
 * keeping saveable composition state. The file check touches the FileDescriptorCounter fields only
 * under FileDescriptorCounter.lock, so all callers share one sample. rememberNavController in
 * FontProvider relies on rememberSaveableState to keep its controller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.graphics

import android.os.SystemClock
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import converter.DtoConverter
import form.FormState
import form.InputEntry
import form.OptionEntry
import form.OptionWithTextEntry
import form.TextEntry
import limits.FileDescriptorCounter
import limits.FileLimitCheck
import request.CacheKind
import request.CacheRequest
import selection.SelectionKeys
import support.UnreachableBranchException
import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CoroutineHelpers() : DtoConverter<Pair<FormState, InputEntry>, FormState>, FileLimitCheck {

	// Re-reads the list of open files at most every 30 calls or every 30 seconds.
	override fun hasCapacity(): Boolean {
		var result: Boolean

		synchronized(FileDescriptorCounter.lock) {
			// count is post-incremented, so a listing happens when it was already 30 or more
			// before this call, or when more than 30000 ms of uptime have passed. A null listing
			// counts as zero files, and 800 or more entries set ok to false until the next
			// listing.
			if (FileDescriptorCounter.count++ >= 30 || SystemClock.uptimeMillis() > FileDescriptorCounter.time + 30000L) {
				FileDescriptorCounter.count = 0
				FileDescriptorCounter.time = SystemClock.uptimeMillis()
				val files: Array<String> = FileDescriptorCounter.dir.list() ?: arrayOf<String>()
				FileDescriptorCounter.ok = files.size < 800
			}

			result = FileDescriptorCounter.ok
		}

		return result
	}

	/**
	 * Returns true only when neither side is a pixel size of at most 100: width Pixels(200) with
	 * height Pixels(50) gives false, while both Pixels(200) gives true.
	 */
	override fun shouldSkip(request: CacheRequest): Boolean {
		val width: CacheKind = request.width
		if (width !is CacheKind.Pixels || width.px > 100) {
			val height: CacheKind = request.height
			if (height !is CacheKind.Pixels || height.px > 100) {
				return true
			}
		}

		return false
	}

	// Merges the changed entry into the form when it belongs to the form's current selection.
	override fun convert(dto: Pair<FormState, InputEntry>): FormState {
		var form = dto.first
		val changed = dto.second

		// A non-matching key returns the form unchanged. Non-input entries pass through, and
		// unknown input subtypes throw.
		if (changed.key == SelectionKeys.keyOf(form)) {
			val list = form.entries.map { entry ->
				if (entry is InputEntry) {
					// Text is taken only with an equal maxLength and text that fits, so with
					// maxLength 10 a 12-character text keeps the old entry. A changed option
					// selects the entry with the same id and deselects the rest.
					when (entry) {
						is TextEntry -> when (changed) {
							is TextEntry -> if (entry.maxLength == changed.maxLength && changed.text.length <= changed.maxLength) changed else entry
							is OptionEntry, is OptionWithTextEntry -> entry
							else -> throw UnreachableBranchException(1)
						}

						is OptionEntry -> when (changed) {
							is OptionEntry -> if (entry.id == changed.id) changed.copy(selected = true) else entry.copy(selected = false)
							is OptionWithTextEntry -> entry.copy(selected = false)
							is TextEntry -> entry
							else -> throw UnreachableBranchException(1)
						}

						is OptionWithTextEntry -> when (changed) {
							is OptionWithTextEntry -> if (entry.id == changed.id) {
								if (entry.maxLength == changed.maxLength && changed.text.length <= changed.maxLength) {
									changed.copy(selected = true)
								} else {
									entry
								}
							} else {
								// A different choice deselects this entry and clears its text.
								entry.copy(selected = false, text = "")
							}

							is OptionEntry -> entry.copy(selected = false, text = "")
							is TextEntry -> entry
							else -> throw UnreachableBranchException(1)
						}

						else -> throw UnreachableBranchException(1)
					}
				} else {
					entry
				}
			}

			form = form.copy(entries = list)
		}

		return form
	}

	constructor(kind: Int) : this()

	companion object {

		// Creates the coroutine for a suspending block with a receiver without dispatching it.
		@JvmStatic
		fun createCoroutineUnintercepted(
			receiver: Any?,
			completion: Continuation<Any?>,
			block: Function2<Any?, Continuation<Any?>, Any?>,
		): Continuation<*> {
			val continuation: Continuation<*>
			// A compiled suspend lambda builds its own continuation bound to the receiver and
			// completion. Other functions go to pu.b_2 or pu.c_2, depending only on whether the
			// context is EmptyCoroutineContext.
			if (block is BaseContinuationImpl) {
				continuation = block.create(receiver, completion)
			} else {
				val context = completion.context
				continuation = if (context === EmptyCoroutineContext) {
					pu.b_2(receiver, completion, block)
				} else {
					pu.c_2(completion, context, block, receiver)
				}
			}
			return continuation
		}

		@JvmStatic
		fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> {
			return (continuation as? ContinuationImpl)?.intercepted() ?: continuation
		}

		@JvmStatic
		fun linkWithDefaults(anchorable: HorizontalAnchorable, anchor: AnchorScope.HorizontalAnchor, margin: Float, mask: Int) {
			// Bit value 2 in mask zeroes the margin: mask 6 with margin 8 links with 0.
			anchorable.linkTo(anchor, if ((mask and 2) != 0) 0.0F else margin, if ((mask and 4) != 0) 0.0F else 0.0F)
		}

		// Restores the value from the registry on first composition and re-registers it after every composition.
		@OptIn(InternalComposeApi::class)
		@JvmStatic
		fun rememberSaveableState(
			inputs: Array<out Any?>,
			saver: Saver<*, *>,
			init: () -> Any?,
			composer: Composer,
			defaultsMask: Int,
		): Any? {
			composer.startReplaceableGroup(441892779)
			var chosenSaver: Saver<*, *> = saver
			// Bit value 2 in defaultsMask replaces the passed saver with autoSaver.
			if ((defaultsMask and 2) != 0) {
				chosenSaver = autoSaver<Any?>()
			}
			val key = composer.compoundKeyHash.toString(36)
			@Suppress("UNCHECKED_CAST")
			val typedSaver = chosenSaver as Saver<Any?, Any>
			val registry = composer.consume(LocalSaveableStateRegistry)

			composer.startReplaceableGroup(-492369756)
			var remembered = composer.rememberedValue()
			// Composer.Empty means this slot is new. The value is then restored from the registry
			// under the position-based key, or comes from init when nothing usable was stored.
			if (remembered === Composer.Empty) {
				val stored = registry?.consumeRestored(key)
				val restored = if (stored != null) typedSaver.restore(stored) else null
				val initial = restored ?: init()
				remembered = SaveableHolder(typedSaver, registry, key, initial, inputs)
				composer.updateRememberedValue(remembered)
			}
			composer.endReplaceableGroup()

			@Suppress("UNCHECKED_CAST")
			val holder = remembered as SaveableHolder<Any?>
			var value: Any? = null
			// If the inputs differ element by element from the holder's, or the held value is
			// null, init supplies a fresh value.
			if (Arrays.equals(inputs, holder.inputs)) {
				value = holder.value
			}
			if (value == null) {
				value = init()
			}
			val current = value
			// Recorded as a side effect, the holder update runs only after the composition is
			// applied.
			composer.recordSideEffect { holder.update(typedSaver, registry, key, current, inputs) }
			composer.endReplaceableGroup()
			return current
		}

		@JvmStatic
		fun startCoroutineUninterceptedOrReturn(
			receiver: Any?,
			completion: Continuation<Any?>,
			block: Function2<Any?, Continuation<Any?>, Any?>,
		): Any? {
			val context = completion.context
			val continuation: BaseContinuationImpl = if (context === EmptyCoroutineContext) {
				pu.d_2(completion)
			} else {
				pu.e_2(completion, context)
			}
			return block.invoke(receiver, continuation)
		}
	}
}
