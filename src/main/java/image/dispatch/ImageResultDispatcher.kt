/*
 * Delivers an image load's outcome to its target according to the state's type.
 */
package image.dispatch

import imagestate.ImageErrorState
import imagestate.ImageState
import imagestate.ImageSuccessState

/**
 * Notifying the result with its ImageTarget. It should be final.
 */
internal class ImageResultDispatcher(
  val callback: ImageTarget,
  val state: ImageState,
) {
  fun dispatch() {
    when (state) {
      is ImageSuccessState -> {
        callback.onSuccess()
      }
      is ImageErrorState -> {
        // The error state is reset before onError is called, so the callback runs after the reset.
        state.reset()
        callback.onError()
      }
    }
  }

  class Factory: DispatcherFactory {
    override fun create(target: ImageTarget, state: ImageState): ImageResultDispatcher = ImageResultDispatcher(target, state)

    /**
     * Every Factory instance is equal to every other and they share one hash, since they hold no
     * state.
     */
    override fun equals(other: Any?): Boolean = other is Factory

    override fun hashCode(): Int = Factory::class.hashCode()
  }
}
