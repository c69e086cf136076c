/*
 * Sealed set of Twitter accounts, each carrying a fixed account ID string.
 */
package app.links

sealed class TwitterAccount(val accountId: String) {

    data object OfficialAccount : TwitterAccount(accountId = OFFICIAL_ACCOUNT_ID)
}

private const val OFFICIAL_ACCOUNT_ID = "1234567890123456789"
