/*
 * Pairs a read-only action stream with a mutable stream for emitting.
 */
package app.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

interface Navigator<T: ActionMarker> {
    val events: SharedFlow<T>
    val emitter: MutableSharedFlow<T>
}
