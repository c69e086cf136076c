/*
 * Resolves PrepaidCardViewModel on a parent route's back stack entry instead of the caller's own,
 * so screens under that route share one instance.
 */
package app.prepaid.nav

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController

/**
 * プリペイドカード関連画面で共有する [PrepaidCardViewModel] を取得するヘルパー。
 *
 * ViewModelは [routeKey] のNavBackStackEntryをオーナーとして取得するため、
 * 同じルート配下の複数画面が同一ViewModelインスタンスを共有できる。
 */
internal object PrepaidCardViewModels {

    /** [routeKey] のバックスタックエントリ上に共有されるViewModelを取得する。 */
    @Composable
    fun provideCardViewModel(
        entry: NavBackStackEntry,
        navController: NavController,
        routeKey: String
    ): PrepaidCardViewModel {
        // getBackStackEntry throws IllegalArgumentException when routeKey is absent; keyed on
        // entry, the lookup reruns only when the caller's entry changes.
        val remember = remember(entry) { navController.getBackStackEntry(routeKey) }
        // The instance lives until the routeKey entry is popped.
        return hiltViewModel(remember)
    }
}
