package routefactory

/** Builds the login flow's route that leads on to the given route once the user is signed in. */
typealias CreateLoginRoute = (String) -> String

/** Builds the personal-info registration route that leads on to the given route afterwards. */
typealias CreateRegisterPersonalInfoRoute = (String) -> String

/** Leaves the wallet home (the host's back). */
typealias CreateWalletRoute = () -> Unit

/** Closes the wallet home's flow (the host's close). */
typealias CreateReceiptRoute = () -> Unit
