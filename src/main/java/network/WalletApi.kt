package network

/** The wallet API, under the name the wallet home's repository gives it. */
typealias WalletApi = wallet.WalletApi
