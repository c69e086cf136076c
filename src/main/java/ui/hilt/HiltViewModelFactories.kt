/*
 * Builds a Hilt view-model factory from any context by walking its ContextWrapper chain to the
 * enclosing ComponentActivity. It then hands that activity and the delegate factory to
 * HiltViewModelFactory.createInternal.
 */
package ui.hilt

import android.content.Context
import android.content.ContextWrapper

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

object HiltViewModelFactories {
    @JvmStatic
    fun createHiltViewModelFactory(
        context: Context,
        delegateFactory: ViewModelProvider.Factory
    ): ViewModelProvider.Factory {
        var unwrappedContext: Context = context
        // The activity check sits inside the loop because ComponentActivity is itself a
        // ContextWrapper. A chain that ends without one, such as an application context, throws,
        // and the message shows the last unwrapped context, not the one passed in.
        while (unwrappedContext is ContextWrapper) {
            if (unwrappedContext is ComponentActivity) {
                return HiltViewModelFactory.createInternal(unwrappedContext, delegateFactory)
            }
            unwrappedContext = unwrappedContext.baseContext
        }
        throw IllegalStateException(
            "Expected an activity context for creating a HiltViewModelFactory but instead found: " +
                    unwrappedContext
        )
    }
}
