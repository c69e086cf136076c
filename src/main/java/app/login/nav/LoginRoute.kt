/*
 * Defines the login graph's route strings, each prefixed with login/ by toRoute, plus builders
 * that turn the flow template into a concrete URI.
 */
package app.login.nav

import android.net.Uri

public sealed class LoginRoute(public val path: String) {

    public fun toRoute(): String = "login/$path"

    /**
     * This placeholder path is the destination's pattern, and it is also the string that popUpTo
     * and popBackStack match against elsewhere in this package.
     */
    public data object Flow : LoginRoute(
        path = "flow" +
            "?on_finish_destination={on_finish_destination}" +
            "&pop_up_to_route={pop_up_to_route}",
    ) {

        public fun buildOnFinishRoute(onFinishDestination: String?): String {
            return buildFlowRoute(onFinishDestination, null)
        }

        /**
         * Each non-null value is encoded and appended, and null ones are omitted. For example,
         * ("home", null) gives login/flow?on_finish_destination=home, and (null, null) gives plain
         * login/flow.
         */
        public fun buildFlowRoute(onFinishDestination: String?, popUpToRoute: String?): String {
            val builder = Uri.parse("login/flow")
                .buildUpon()
                .apply {
                    if (onFinishDestination != null) {
                        appendQueryParameter("on_finish_destination", onFinishDestination)
                    }
                    if (popUpToRoute != null) {
                        appendQueryParameter("pop_up_to_route", popUpToRoute)
                    }
                }

            return builder.toString()
        }
    }

    public data object AidAgree : LoginRoute("aid_agree")

    public data object AidLogin : LoginRoute(
        path = "aid_login" +
            "?is_agree={is_agree}" +
            "&on_finish_destination={on_finish_destination}" +
            "&pop_up_to_route={pop_up_to_route}",
    )
}
