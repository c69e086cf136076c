package app.navigation.local

import app.locals.LocalCallbacks

/** The host's callbacks (LocalCallbacks), by the name that the prepaid card's routes read them. */
val LocalSystemNavigator = LocalCallbacks
