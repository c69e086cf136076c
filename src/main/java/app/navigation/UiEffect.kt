package app.navigation

/** Whether a one-time effect has run. */
enum class UiEffect { Init, Done }
