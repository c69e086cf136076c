package app.flow.nav

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.browser.openLink
import app.help.HelpLink.OtherLink
import app.links.TwitterUser as ScreenName
import app.links.isTwitterInstalled
import app.links.toUri
import app.navigation.ActionMarker
import app.navigation.ClickHandlerHolder
import app.navigation.NavigationObserver
import app.support.NavigationAction

class ExternalLinkHandler<T : ActionMarker>(
    private val navigator: ClickHandlerHolder,
    private val context: Context,
) : NavigationObserver<NavigationAction> {
    override fun onNavigate(navigateAction: NavigationAction) {
        onAction(navigateAction)
    }

    override fun onAction(action: NavigationAction) {
        when (action) {
            // onClick returns a function, and the second pair of parentheses invokes it right
            // away.
            NavigationAction.Up -> navigator.onClick()()
            is NavigationAction.TwitterProfile -> {
                val info = action.openTwitterProfileInfo
                if (context.isTwitterInstalled()) {
                    val intent = Intent(Intent.ACTION_VIEW).setData(
                        info.run {
                            when (this) {
                                is ScreenName.ScreenName -> Uri.parse("twitter://user?screen_name=${this.screenName}")
                                is ScreenName.UserId -> Uri.parse("twitter://user?user_id=${this.id}")
                            }
                        },
                    )

                    // Falls back to the web link when the Twitter app cannot handle the intent.
                    kotlin.runCatching { context.startActivity(intent) }
                        .onFailure { context.openLink(OtherLink(info.toUri())) }
                } else {
                    context.openLink(OtherLink(info.toUri()))
                }
            }
            else -> {}
        }
    }
}
