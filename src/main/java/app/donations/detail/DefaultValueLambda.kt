/*
 * Each call returns a new mutable state that starts at 0. It uses structural equality, so
 * assigning an equal value does not count as a change.
 */
package app.donations.detail

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

internal object DefaultValueLambda : () -> Any? {
    override fun invoke() = mutableStateOf(
        value = 0,
        policy = structuralEqualityPolicy(),
    )
}
