package wallet.home

/** What the home shows over itself besides its dialogs. */
sealed interface HomeSheet {
    /**
     * The guide before one of the home's features while the e-mail address is not verified: it
     * leads to the address's registration, or on to the feature.
     */
    sealed interface Guide : HomeSheet, HelpState {
        data class Content(override val type: GuideType) : Guide, HelpState.Content

        /** The card information opened from the home's button or by a link, and the KT balance's top-up. */
        enum class GuideType { PrepaidCardInfo, PrepaidCardInfoByDeeplink, KTBalanceTopup }

        companion object {
            /** Where going on from the guide leads. */
            fun destinationOf(type: GuideType): Destination? = when (type) {
                GuideType.PrepaidCardInfo, GuideType.PrepaidCardInfoByDeeplink -> UiEffect.PrepaidCardInfo
                GuideType.KTBalanceTopup -> UiEffect.KTBalanceTopup
            }
        }
    }
}

/** The home's help overlay as the screen draws it. */
sealed interface HelpState {
    sealed interface Content : HelpState, HomeSheet {
        val type: HomeSheet.Guide.GuideType
    }
}

/** The home's whole state, handed to the home from outside its load. */
typealias WalletStatus = WalletHomeState

/** Puts the handed state in place of the home's. */
class UpdateStatusReducer(private val status: WalletStatus) : (WalletHomeState?) -> WalletHomeState? {
    override fun invoke(state: WalletHomeState?): WalletHomeState? = status
}

/** Removes the shown sheet. */
typealias DismissSheetReducer = ResetStateMapper

/** Removes the shown dialog. */
typealias ClearDialogReducer = ResetEmailStateReducer
