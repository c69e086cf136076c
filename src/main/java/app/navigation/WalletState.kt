package app.navigation

/** Whether a screen has shown an error before any data (Retry) or has had data (Success). */
enum class WalletState { Init, Retry, Success }
