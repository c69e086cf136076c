package dp

/** The view model ServiceRegistry builds at index 26: the app home feed's. */
typealias a0 = app.home.ui.HomeViewModel
