package wallet.home

import app.card.ui2.TopUpItem
import app.image.ImageRes

/** What the home shows in its dialogs (app/card/ui2's ChargeDialog, which binds it with ConfirmClickAction). */
object HomeItem {
    /** What a dialog over the home shows; [description] labels its second button, which is left out when null. */
    data class Entry(val icon: ImageRes?, val title: String, val message: String, val description: String?) {
        companion object {
            /** The guide's dialog: the address's registration first, going on without it second. */
            val EmailGuide = Entry(null, "メールアドレスの登録", TopUpItem.NeedVerifyEmail.description, "あとで")
        }
    }
}
