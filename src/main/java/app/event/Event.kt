/*
 * Defines the analytics events as a sealed hierarchy, where each subtype fixes the wire name
 * passed to Event and any parameters as a string map. Parameterless events are data objects, so
 * each is one shared instance. Valued events are data classes that turn their value into a string,
 * either into params or into the name itself. The companion and Screen only add getters that
 * return existing objects.
 */
package app.event

import app.amount.Amount

/**
 * 計測用イベント
 */
sealed class Event(
    val name: String,
    val params: Map<String, String> = mapOf(),
) {

    // region T用

    data object TWalletTaskKtbReceive : Event("t_wallet_task_ktb_receive")
    /**
     * The name string, not the object name, is what gets recorded, and params stays the empty
     * default map.
     */
    data object TWalletTaskEmail : Event("t_wallet_task_email")
    data object TLineLogin : Event("t_line_login")
    data object TAidSignup : Event("t_aid_signup")
    data object TAidSignin : Event("t_aid_signin")

    // endregion

    // region S用

    data object SWallet : Event("s_wallet")
    data object SAidAuth : Event("s_aid_auth")
    data object SNoticeRecent : Event("s_notice_recent")
    data object SNoticeNews : Event("s_notice_news")
    data object SNoticeMessage : Event("s_notice_message")

    // endregion

    // region C用

    data object CLineLogin : Event("c_line_login")
    data object CAidAuth : Event("c_aid_auth")

    // endregion

    // region じゃんけん T用

    data object TGarnoraStart : Event("t_garnora_start")
    data object TGarnoraPlaySelect : Event("t_garnora_play_select")

    /**
     * Wire names are written by hand, so the casing of object names is not carried over:
     * TGarnoraToNext records "t_garnora_tonext".
     */
    data object TGarnoraTohome : Event("t_garnora_tohome")
    data object TGarnoraToNext : Event("t_garnora_tonext")
    data object TGarnoraShare : Event("t_garnora_share")
    data object TGarnoraRestartLost : Event("t_garnora_restart_lost")
    data object TGarnoraRestartDraw : Event("t_garnora_restart_draw")
    data object TGarnoraDrop : Event("t_garnora_drop")

    // endregion

    // region じゃんけん S用

    data object SGarnoraHome : Event("s_garnora_home")
    data object SGarnoraPlay : Event("s_garnora_play")
    data object SGarnoraResultWon : Event("s_garnora_result_won")
    data object SGarnoraResultDraw : Event("s_garnora_result_draw")
    data object SGarnoraResultLost : Event("s_garnora_result_lost")

    // endregion

    // region じゃんけん C用

    data object CGarnoraDrop : Event("c_garnora_drop")

    /** A prize shared, with its amount. */
    data class GarnoraShare(val amount: Amount) : Event("c_garnora_share", mapOf("amount" to amount.amount.toString()))

    // endregion

    data class CKtbReceive(val receiveAmount: Int) : Event(
        "c_ktb_receive",
        mapOf("receive_amount" to receiveAmount.toString())
    )

    data object SKtbReceive : Event("s_ktb_receive")
    /**
     * The number is put into the name, so STutorial(2) is recorded as "s_tutorial_2", with empty
     * params.
     */
    data class STutorial(val tutorialNumber: Int) : Event("s_tutorial_${tutorialNumber}")
    data class SWalletTutorial(val tutorialNumber: Int) : Event("s_wallet_tutorial_${tutorialNumber}")
    /**
     * The key is inserted unchanged after the "t_" prefix: TWalletBanner("promo") gives "t_promo".
     */
    data class TWalletBanner(val key: String) : Event("t_${key}")
    data object SAccount : Event("s_account")
    data object SHome : Event("s_home")
    data object SPrepaidcardInfo : Event("s_prepaidcard_info")
    data object SRealCardList : Event("s_real_card_list")

    /**
     * The getter returns the SWallet singleton, so WalletScreenShow equals SWallet and records
     * "s_wallet".
     */
    companion object {
        /** The wallet home shown. */
        val WalletScreenShow: Event get() = SWallet
    }

    /** The screens' own events: the KYC page opened in the browser. */
    object Screen {
        /**
         * Open still extends the sealed Event, so an exhaustive when over Event must also handle
         * Screen.Open.
         */
        data object Open : Event("t_kyc_open")
        /** The app home feed is shown. */
        val HOME: Event get() = SHome
    }
}
