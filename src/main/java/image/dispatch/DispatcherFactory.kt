/*
 * Factory contract for dispatchers, with a shared default instance building plain
 * ImageResultDispatcher objects.
 */
package image.dispatch

import imagestate.ImageState

internal fun interface DispatcherFactory {
    companion object {
        val Factory = ImageResultDispatcher.Factory()
    }

    fun create(target: ImageTarget, state: ImageState): ImageResultDispatcher
}
