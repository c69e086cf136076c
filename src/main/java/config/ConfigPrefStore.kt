package config

import android.content.Context
import android.content.SharedPreferences

/** The app's settings kept on the device. */
class ConfigPrefStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("config_pref", Context.MODE_PRIVATE)
    val prefs get() = preferences

    /** True until the onboarding pages have been passed once. */
    var showOnboarding: Boolean
        get() = preferences.getBoolean("show_onboarding", true)
        set(value) = preferences.edit().putBoolean("show_onboarding", value).apply()

    /** Whether the user has accepted the current terms of service. */
    var termsAccepted: Boolean
        get() = preferences.getBoolean("terms_accepted", false)
        set(value) = preferences.edit().putBoolean("terms_accepted", value).apply()

    /** Holds the user's emailVerified flag from the last profile fetch. */
    var isEmailDialogShown: Boolean
        get() = preferences.getBoolean("is_email_dialog_shown", false)
        set(value) = preferences.edit().putBoolean("is_email_dialog_shown", value).apply()

    var isAppealDialogShown: Boolean
        get() = preferences.getBoolean("is_appeal_dialog_shown", false)
        set(value) = preferences.edit().putBoolean("is_appeal_dialog_shown", value).apply()

    /** The offset in which stored local times are kept as epoch seconds. */
    val zoneOffset: java.time.ZoneOffset get() = java.time.ZoneOffset.ofHours(9)

    var sessionToken: String?
        get() = preferences.getString("session_token", null)
        set(value) = preferences.edit().putString("session_token", value).apply()

    /** Records that push notifications were turned on in the onboarding. */
    fun markNotificationEnabled() = preferences.edit().putBoolean("notification_enabled", true).apply()

    /** Whether the wallet home still points at the prepaid card's information button. */
    var prepaidCardInfoTooltip: Boolean
        get() = preferences.getBoolean("prepaid_card_info_tooltip", true)
        set(value) = preferences.edit().putBoolean("prepaid_card_info_tooltip", value).apply()

    /** The home's guide to the card information (its tooltip), shown until the card information is opened from it. */
    var showPrepaidCardInfoGuide: Boolean by this::prepaidCardInfoTooltip

    /** Set by a card information link until the wallet home has taken it on to its guide or the card information. */
    var isPrepaidCardInfoPending: Boolean
        get() = preferences.getBoolean("is_prepaid_card_info_pending", false)
        set(value) = preferences.edit().putBoolean("is_prepaid_card_info_pending", value).apply()

    /** True until the card information's tutorial has been shown once. */
    var showPrepaidCardTutorial: Boolean
        get() = preferences.getBoolean("show_prepaid_card_tutorial", true)
        set(value) = preferences.edit().putBoolean("show_prepaid_card_tutorial", value).apply()

    /** Set once a top-up has been made on this device. */
    var topUpEnabled: Boolean
        get() = preferences.getBoolean("top_up_enabled", false)
        set(value) = preferences.edit().putBoolean("top_up_enabled", value).apply()

    /** The e-mail address on record, from the last user fetch. */
    var email: String?
        get() = preferences.getString("email", null)
        set(value) = preferences.edit().putString("email", value).apply()

    /** A raffle code popup once seen is not shown again. */
    fun markPopupSeen(popupId: String) = preferences.edit().putInt(popupId, 1).apply()
}
