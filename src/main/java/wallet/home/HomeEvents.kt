package wallet.home

/**
 * Each property exposes one ScreenEventHandlers handler. The handler's type, not the property
 * name, decides what runs when the screen calls it.
 */
interface HomeEvents {

    val refreshAction: ScreenEventHandlers.DialogResultHandler
    val topUpAction: ScreenEventHandlers.ResultCodeHandler
    val carouselAction: ScreenEventHandlers.OpenNotificationsHandler
    val receiptDetailAction: ScreenEventHandlers.LaunchHandler
    val historyAction: ScreenEventHandlers.BalanceActionHandler
    val walletAction: ScreenEventHandlers.OpenHelpHandler
    val homeRefreshAction: ScreenEventHandlers.CreateHandler
    val cardDetailsAction: ScreenEventHandlers.ValueHandler
    val notificationAction: ScreenEventHandlers.StatusHandler
    val shareAction: ScreenEventHandlers.ShareHandler
    val settingsAction: ScreenEventHandlers.OpenTermsHandler
    val backAction: ScreenEventHandlers.PrepaidCardStateHandler
    val bannerAction: ScreenEventHandlers.NoOpHandler
    val closeAction: ScreenEventHandlers.PrepaidCardResultHandler
    val prepaidAction: ScreenEventHandlers.OpenSettingsHandler
    val supportAction: ScreenEventHandlers.CarouselBannerClickHandler
    val emailVerifyAction: ScreenEventHandlers.OpenFaqHandler
    val helpAction: ScreenEventHandlers.ResultActionHandler
    val logoutAction: ScreenEventHandlers.OpenPrepaidInfoHandler
    val emailStatusAction: ScreenEventHandlers.BannerClickHandler
}
