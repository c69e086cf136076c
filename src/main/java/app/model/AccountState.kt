package app.model

import app.image.ImageRes
import app.navigation.TextResource

/** The signed-in user shown at the top of the account screen. */
data class UserInfo(val icon: ImageRes, val name: TextResource)

data class Account(val info: UserInfo?)

/** The account screen's rows, each opening its page. */
enum class AccountItem(val title: String) {
    PasswordChange("パスワード変更"),
    InformationEdit("登録情報の変更"),
    EmailChange("メールアドレスの変更"),
    PhoneNumberView("電話番号の確認"),
    Withdrawal("退会"),
}

data class AccountState(val account: Account, val items: List<AccountItem>, val showLogoutDialog: Boolean = false)
