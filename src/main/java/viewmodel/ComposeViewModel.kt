package viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.d1_2
import factory.ViewModelFactory
import platform.LocalAndroidContext
import ui.hilt.HiltViewModelFactories

/**
 * Gives a Hilt-backed factory only for owners with a default factory, else null; it reads
 * LocalAndroidContext, so it must run in composition.
 */
@Composable
internal fun createViewModel(owner: d1_2): ViewModelFactory? = when (owner) {
    is HasDefaultViewModelProviderFactory -> {
        HiltViewModelFactories.createHiltViewModelFactory(
            LocalAndroidContext.current,
            owner.defaultViewModelProviderFactory
        )
    }
    else -> null
}
