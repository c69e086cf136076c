package app.balance.nav

/** Destinations of the balance sub-graph; [buildRoute] is the full route string. */
sealed class BalanceRoute(val route: String) {

    /**
     * For example, TopUpInputRoute gives "ktBalance/topup_input".
     */
    val buildRoute: String
        get() = "ktBalance/$route"

    data object EntranceRoute : BalanceRoute("entrance") {
        /**
         * Display names differ from the route strings and cannot be used as routes.
         */
        override fun toString(): String = "Entrance"
    }

    data object TopUpInputRoute : BalanceRoute("topup_input") {
        override fun toString(): String = "TopUpInput"
    }

    data object NeedKycRoute : BalanceRoute("need_kyc") {
        override fun toString(): String = "NeedKYC"
    }
}
