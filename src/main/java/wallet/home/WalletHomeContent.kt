/*
 * Composable that shows one fixed text label in the theme's h5 style.
 */
package wallet.home

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

@Composable
fun WalletHomeContent() {
    Text(text = "残高", style = MaterialTheme.typography.h5)
}
