/*
 * Memberless sealed marker; implementations must share this module and package.
 */
package wallet.home

sealed interface HomeAction
