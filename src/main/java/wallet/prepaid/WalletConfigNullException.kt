/*
 * An Exception that takes a message, plus one prebuilt instance for a null wallet config.
 */
package wallet.prepaid

class WalletConfigNullException(message: String) : Exception(message) {
    companion object {

        val WALLET_CONFIG_NULL = WalletConfigNullException("wallet config is null")
    }
}
