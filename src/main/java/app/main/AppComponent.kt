/*
 * Builds and holds the app's shared dependencies by hand: preference stores, Retrofit-backed API
 * interfaces and the repositories over them. Most values sit in private lazy properties, so each
 * is created on first read and then reused, and its public Provider returns that same instance on
 * every get; a few Providers build a new object per get instead. Repositories reach each other
 * through the private properties, so asking for one can create the chain it depends on, such as
 * the user repository behind the withdrawal and code-campaign repositories. The constructor also
 * points NetworkModule's session token at the preference store.
 */
package app.main

import android.content.Context
import android.content.SharedPreferences
import app.config.ConfigApi
import app.config.ConfigRepository
import app.config.ConfigRepositoryImpl
import app.data.auth.AuthRepository
import app.data.auth.AuthRepositoryImpl
import app.weltavan.repository.HandoverRepository
import app.weltavan.repository.HandoverRepositoryImpl
import handoverapi.HandoverApi
import wallet.handover.WalletLimitApi
import app.data.auth.SessionRepository
import app.data.auth.SessionRepositoryImpl
import app.event.AnalyticsTracker
import app.event.DefaultAnalyticsTracker
import app.line.LineSdkRepository
import app.line.LineSdkRepositoryImpl
import app.result.Result
import app.webview.AidWebViewConverter
import bm.TokenProvider
import cn.PushTokenNotFoundException
import cn.UserRepository
import cn.UserRepositoryImpl
import data.LeaveApi
import data.RepositoryImpl
import dn.UserApi
import el.AuthApi
import jp.co.lorrefen.kifutown.remotePushService.MyFirebaseMessagingService
import network.ResponseCheckers
import config.ConfigPrefStore
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import network.NetworkModule
import app.image.AppError
import app.result.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.user.dto.UserDTO
import java.time.LocalDateTime
import retrofit2.Retrofit
import wallet.prepaid.WalletApi
import wallet.prepaid.WalletApiImpl
import wallet.prepaid.PrepaidWalletService
import prepaid.info.PrepaidCardInfoStateConverter
import app.reward.repository.RewardRepository
import app.reward.repository.RewardRepositoryImpl
import rewards.api.OfferWallApi
import api.NotificationApi
import notification.NotificationRepository
import notification.NotificationRepositoryImpl
import app.guild.data.GuildRepository
import app.guild.data.GuildRepositoryImpl
import dm.RemoteDataSource
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import app.wallet.receipt.ReceiptRepository
import app.wallet.receipt.ReceiptRepositoryImpl
import app.wallet.receipt.remote.ReceiptApi
import app.wallet.receipt.remote.ReceiptMockApi
import app.wallet.receive.ReceiveRepositoryImpl

/**
 * The app-wide providers that ServiceRegistry reads, as Hilt's singleton component would hold them:
 * each value is made once, on first use.
 */
class AppComponent(context: Context) {
    /**
     * Only the application context is kept, so the component holds no reference to a shorter-lived
     * context, such as an activity, that it may have been given.
     */
    private val appContext = context.applicationContext

    init {
        // The lambda reads the store each time it runs, so each call returns whatever the store
        // holds at that moment. NetworkModule.sessionToken is shared, so building a second
        // component rebinds it to that component's store.
        NetworkModule.sessionToken = { configPrefStore.sessionToken }
    }

    /**
     * Every get returns Dispatchers.IO; nothing is created here.
     */
    val dispatcher: Provider<CoroutineDispatcher> = Provider { Dispatchers.IO }

    private val configPrefStore by lazy { ConfigPrefStore(appContext) }
    val preferences: Provider<ConfigPrefStore> = Provider { configPrefStore }
    /**
     * The same Provider object under a second name, so both hand out one ConfigPrefStore.
     */
    val configPrefService: Provider<ConfigPrefStore> = preferences

    /**
     * Opened once, in private mode, under the name local_store; the push token below is read from
     * it.
     */
    private val sharedPreferences by lazy { appContext.getSharedPreferences("local_store", Context.MODE_PRIVATE) }
    val localStore: Provider<SharedPreferences> = Provider { sharedPreferences }

    private val configRepositoryImpl by lazy {
        ConfigRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(ConfigApi::class.java))
    }
    val configRepository: Provider<ConfigRepository> = Provider { configRepositoryImpl }

    /**
     * One AuthApi instance is shared by the auth and session repositories.
     */
    private val authApi by lazy { NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(AuthApi::class.java) }
    private val userRepositoryImpl by lazy {
        // The lambda looks the push token up in local_store each time it runs: a stored value
        // becomes Result.Success, and a missing one becomes an ErrorEvent carrying
        // PushTokenNotFoundException rather than a null.
        val pushToken = TokenProvider {
            sharedPreferences.getString(MyFirebaseMessagingService.PUSH_TOKEN, null)?.let { Result.Success(it) }
                ?: Result.ErrorEvent(PushTokenNotFoundException)
        }
        UserRepositoryImpl(
            NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(UserApi::class.java),
            pushToken, ResponseCheckers.store, configPrefStore, AidWebViewConverter(),
        )
    }
    val userRepository: Provider<UserRepository> = Provider { userRepositoryImpl }
    private val authRepositoryImpl by lazy { AuthRepositoryImpl(authApi, configPrefStore) }
    val authRepo: Provider<AuthRepository> = Provider { authRepositoryImpl }
    /**
     * The property is read once, on first use; later changes to it are not seen.
     */
    private val lineSdkRepositoryImpl by lazy { LineSdkRepositoryImpl(System.getProperty(LINE_CHANNEL_PROPERTY, "")) }
    val lineSdkRepository: Provider<LineSdkRepository> = Provider { lineSdkRepositoryImpl }
    private val sessionRepositoryImpl by lazy { SessionRepositoryImpl(configPrefStore, authApi) }
    /**
     * Unlike most providers here, each get builds a new RepositoryImpl and requests a LeaveApi
     * afresh, though every one of them shares the single user and session repositories.
     */
    val withdrawRepository: Provider<RepositoryImpl> = Provider {
        RepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(LeaveApi::class.java), userRepositoryImpl, sessionRepositoryImpl)
    }
    val sessionRepository: Provider<SessionRepository> = Provider { sessionRepositoryImpl }
    private val defaultAnalyticsTracker by lazy { DefaultAnalyticsTracker() }
    val analyticsTracker: Provider<AnalyticsTracker> = Provider { defaultAnalyticsTracker }

    /**
     * Public, and called anew by each wallet-side property below, so each asks NetworkModule for a
     * Retrofit on the wallet base URL rather than sharing one.
     */
    fun createWalletRetrofit(): Retrofit = NetworkModule.retrofit(NetworkModule.walletApiBaseUrl)
    // The prepaid wallet (the branches that read walletApi take wallet.prepaid.WalletApi).
    private val walletApiImpl by lazy { createWalletRetrofit().create(wallet.WalletApi::class.java) }
    /**
     * Built on the wallet service, the preference store and the config repository, so its first
     * use also creates the config repository.
     */
    private val prepaidWalletApiImpl by lazy { WalletApiImpl(createWalletRetrofit().create(PrepaidWalletService::class.java), configPrefStore, configRepositoryImpl) }
    val walletApi: Provider<WalletApi> = Provider { prepaidWalletApiImpl }
    /**
     * Each get returns a new converter.
     */
    val prepaidCardInfoStateConverter: Provider<PrepaidCardInfoStateConverter> = Provider { PrepaidCardInfoStateConverter() }
    private val receiptRepositoryImpl by lazy {
        // Both the real and the mock receipt API are created from the wallet Retrofit; this
        // repository has no Provider and is reached only through provideWalletRepository.
        ReceiptRepositoryImpl(createWalletRetrofit().create(ReceiptApi::class.java), configPrefStore, createWalletRetrofit().create(ReceiptMockApi::class.java))
    }

    private val notificationRepositoryImpl by lazy {
        NotificationRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(NotificationApi::class.java))
    }
    val notificationRepository: Provider<NotificationRepository> = Provider { notificationRepositoryImpl }
    private val guildRepositoryImpl by lazy {
        GuildRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(RemoteDataSource::class.java))
    }
    val guildRepository: Provider<GuildRepository> = Provider { guildRepositoryImpl }

    private val rewardRepositoryImpl by lazy {
        RewardRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(OfferWallApi::class.java))
    }
    val rewardRepository: Provider<RewardRepository> = Provider { rewardRepositoryImpl }
    private val homeRepositoryImpl by lazy {
        home.data.HomeRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(home.api.HomeApi::class.java))
    }
    val homeRepository: Provider<home.data.HomeRepository> = Provider { homeRepositoryImpl }

    private val topUpRepositoryImpl by lazy {
        // One wallet Retrofit serves the five top-up APIs here, alongside walletApiImpl, which was
        // created from its own.
        val wallet = createWalletRetrofit()
        topup2.TopUpRepositoryImpl(walletApiImpl, wallet.create(api.CreditCardTopUpApi::class.java), wallet.create(api.TopUpApi::class.java),
            wallet.create(api.SevenBankApi::class.java), wallet.create(api.KtTopUpApi::class.java), wallet.create(api.CvsTopUpApi::class.java), configPrefStore)
    }
    val topUpRepository: Provider<topup2.TopUpRepository> = Provider { topUpRepositoryImpl }
    private val handoverRepositoryImpl by lazy {
        // Mixes the two base URLs: the handover API uses the app base URL and the limit API the
        // wallet base URL.
        HandoverRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(HandoverApi::class.java), createWalletRetrofit().create(WalletLimitApi::class.java))
    }
    val handoverRepository: Provider<HandoverRepository> = Provider { handoverRepositoryImpl }
    private val donationsRepositoryImpl by lazy { donations.DonationsRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(api.DonationsApi::class.java)) }
    val donationsRepository: Provider<donations.DonationsRepository> = Provider { donationsRepositoryImpl }
    private val alroTixRepositoryImpl by lazy {
        // Shares the user repository, so this and the withdrawal repository see the same instance.
        alrotix.repository.AlroTixRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(api.CodeCampaignApi::class.java), userRepositoryImpl)
    }
    val alroTixRepository: Provider<alrotix.repository.AlroTixRepository> = Provider { alroTixRepositoryImpl }
    /**
     * No Provider either; provideCardRepository is its only way out.
     */
    private val receiveRepositoryImpl by lazy { ReceiveRepositoryImpl(createWalletRetrofit().create(app.walletapi.WalletApi::class.java)) }
    private val rafflesRepositoryImpl by lazy {
        app.raffles.data.RafflesRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(api.RafflesApi::class.java))
    }
    val rafflesRepository: Provider<app.raffles.data.RafflesRepository> = Provider { rafflesRepositoryImpl }
    /**
     * One converter for the component's lifetime, unlike the per-get converter for prepaid card
     * info.
     */
    private val rafflesResultModelConverterInstance by lazy { app.raffle.RafflesResultModelConverter() }
    val rafflesResultModelConverter: Provider<app.raffle.RafflesResultModelConverter> = Provider { rafflesResultModelConverterInstance }
    private val garnoraRepositoryImpl by lazy {
        garnora.api.GarnoraRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(garnora.api.GarnoraApiService::class.java), configPrefStore)
    }
    val garnoraApi: Provider<garnora.api.GarnoraApi> = Provider { garnoraRepositoryImpl }

    companion object {
        /** The setting that names the app's LINE login channel (a system property, like the server's address). */
        const val LINE_CHANNEL_PROPERTY = "kifutown.line.channel"

        /**
         * These give outside code the two repositories that have only private properties; each
         * read goes through the lazy, so the first call creates the repository.
         */
        fun provideWalletRepository(component: AppComponent): ReceiptRepository = component.receiptRepositoryImpl
        fun provideCardRepository(component: AppComponent): ReceiveRepositoryImpl = component.receiveRepositoryImpl
    }
}
