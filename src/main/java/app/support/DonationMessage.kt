/*
 * Builds a fixed annotated message once, in which only the account handle carries a link
 * annotation and an underline. The surrounding text is plain.
 */
package app.support

import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import app.links.TwitterAccount

object DonationMessage {
  val content =
      buildAnnotatedString {
        append("当選者へのお金贈り完了後に、公式Twitterアカウント\n")
        // The account handle is a link and is shown underlined
        pushLink(TwitterAccount.OfficialAccount.accountId)
        withStyle(SpanStyle(textDecoration = TextDecoration.Underline)) {
          // The displayed handle is literal text and is not derived from accountId.
          append("(@example_official)")
        }
        // pop closes the annotation opened by pushLink; without it, the final sentence would be
        // linked too.
        pop()
        append("よりお知らせします。お楽しみに！")
      }
}
