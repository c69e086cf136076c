package account

/**
 * The route that NavigateToPaymentRoute opens, the card application's "receive" top-up method: the
 * transfers waiting to be received, as the wallet home's receive method opens them.
 */
sealed class AccountRoute(private val route: String) {
    fun buildRoute(): String = route

    data object Graph : AccountRoute("receive_all")
}
