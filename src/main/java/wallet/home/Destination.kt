package wallet.home

import app.help.HelpLink
import dorvaLin.TopUpPurpose

/** The wallet home's navigation effects, under the name its screen and handlers give them. */
typealias Destination = UiEffect

// Through the alias only UiEffect's companion is reached, so each effect the handlers name is
// listed here. Each is the effect of the same name unless its comment says otherwise.
fun UiEffect.Companion.DeepLink(destination: app.campaign.destination.Destination): UiEffect = UiEffect.DeepLink(destination)
fun UiEffect.Companion.DorvaLin(purpose: TopUpPurpose): UiEffect = UiEffect.DorvaLin(purpose)
fun UiEffect.Companion.ReceiptDetail(receiptId: String): UiEffect = UiEffect.ReceiptDetail(receiptId)
fun UiEffect.Companion.ChromeTab(url: HelpLink): UiEffect = UiEffect.ChromeTab(url)
val UiEffect.Companion.LoginFlow: UiEffect get() = UiEffect.LoginFlow
val UiEffect.Companion.Restart: UiEffect get() = UiEffect.Restart
val UiEffect.Companion.Reset: UiEffect get() = UiEffect.Reset
val UiEffect.Companion.RegisterEmail: UiEffect get() = UiEffect.RegisterEmail
val UiEffect.Companion.ReceiptList: UiEffect get() = UiEffect.ReceiptList
val UiEffect.Companion.IssueRealCard: UiEffect get() = UiEffect.IssueRealCard
val UiEffect.Companion.PrepaidCardReissue: UiEffect get() = UiEffect.PrepaidCardReissue

/** A convenience-store slip not yet paid: the store flow looks it up. */
val UiEffect.Companion.TopUpForgotPayment: UiEffect get() = UiEffect.DorvaLin(TopUpPurpose.Reference)

/** Money handed over to the user: the transfers waiting to be received. */
val UiEffect.Companion.ShareReceive: UiEffect get() = UiEffect.ReceiveH16n

/** An address not yet verified: its registration. */
val UiEffect.Companion.NeedVerifyEmail: UiEffect get() = UiEffect.RegisterEmail
