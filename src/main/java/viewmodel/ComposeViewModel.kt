package viewmodel

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import ui.hilt.HiltViewModelFactories

/**
 * Gives a Hilt-backed factory only for owners with a default factory, else null; it reads
 * LocalContext, so it must run in composition.
 */
@Composable
internal fun createViewModel(owner: ViewModelStoreOwner): ViewModelProvider.Factory? = when (owner) {
    is HasDefaultViewModelProviderFactory -> {
        HiltViewModelFactories.createHiltViewModelFactory(
            LocalContext.current,
            owner.defaultViewModelProviderFactory
        )
    }
    else -> null
}
