/*
 * Fixed list of legal links, each pairing a Japanese title with its HelpLink.
 */
package app.licenses

import app.help.HelpLink

object LicenseMenu {
	val items = listOf(
		LinkMenuItemModel("acmepay利用規約", HelpLink.ServiceAgreement),
		LinkMenuItemModel("プライバシーポリシー", HelpLink.PrivacyPolicy),
		LinkMenuItemModel("資金決済法に基づく表示", HelpLink.PSA),
	)

}
