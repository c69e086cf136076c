package app.main

import android.content.Context
import android.content.SharedPreferences
import app.config.ConfigApi
import app.config.ConfigRepository
import app.config.ConfigRepositoryImpl
import app.data.auth.SessionRepository
import app.data.auth.SessionRepositoryImpl
import app.event.AnalyticsTracker
import app.event.DefaultAnalyticsTracker
import cn.UserRepository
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
import network.ResponseCheckers
import jp.co.lorrefen.kifutown.apiResponse.MyUserIdDTO
import app.wallet.receipt.ReceiptRepository
import app.wallet.receipt.ReceiptRepositoryImpl
import app.wallet.receipt.remote.ReceiptApi
import app.wallet.receipt.remote.ReceiptMockApi

/**
 * The app-wide providers that ServiceRegistry reads, as Hilt's singleton component would hold them:
 * each value is made once, on first use.
 */
class AppComponent(context: Context) {
    private val appContext = context.applicationContext

    val dispatcher: Provider<CoroutineDispatcher> = Provider { Dispatchers.IO }

    private val configPrefStore by lazy { ConfigPrefStore(appContext) }
    val preferences: Provider<ConfigPrefStore> = Provider { configPrefStore }
    val configPrefService: Provider<ConfigPrefStore> = preferences

    private val sharedPreferences by lazy { appContext.getSharedPreferences("local_store", Context.MODE_PRIVATE) }
    val localStore: Provider<SharedPreferences> = Provider { sharedPreferences }

    private val configRepositoryImpl by lazy {
        ConfigRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(ConfigApi::class.java))
    }
    val configRepository: Provider<ConfigRepository> = Provider { configRepositoryImpl }

    // Until the sign-in part's UserRepositoryImpl joins: signed in while a session token is kept.
    private val signedInUser by lazy {
        object : UserRepository {
            override fun isLoggedIn() = configPrefStore.sessionToken != null
            override fun isEmailVerified() = true
            override fun getEmail(): String? = null
            override fun isOnboardingDone() = true
            override suspend fun getUser(): ApiResult<UserDTO, ApiErrorCode> = ApiResult.failure(AppError.UnAuthorizedError)
            override fun isTokenExpired(currentTime: LocalDateTime) = false
            override fun getUserId() = (ResponseCheckers.store.get(MyUserIdDTO::class.java.name) as MyUserIdDTO?)?.value
        }
    }
    val userRepository: Provider<UserRepository> = Provider { signedInUser }
    private val sessionRepositoryImpl by lazy { SessionRepositoryImpl(configPrefStore) }
    val sessionRepository: Provider<SessionRepository> = Provider { sessionRepositoryImpl }
    private val defaultAnalyticsTracker by lazy { DefaultAnalyticsTracker() }
    val analyticsTracker: Provider<AnalyticsTracker> = Provider { defaultAnalyticsTracker }

    fun createWalletRetrofit(): Retrofit = NetworkModule.retrofit(NetworkModule.walletApiBaseUrl)
    // The prepaid wallet (the branches that read walletApi take wallet.prepaid.WalletApi).
    private val walletApiImpl by lazy { WalletApiImpl(createWalletRetrofit().create(PrepaidWalletService::class.java), configPrefStore) }
    val walletApi: Provider<WalletApi> = Provider { walletApiImpl }
    val prepaidCardInfoStateConverter: Provider<PrepaidCardInfoStateConverter> = Provider { PrepaidCardInfoStateConverter() }
    private val receiptRepositoryImpl by lazy {
        ReceiptRepositoryImpl(createWalletRetrofit().create(ReceiptApi::class.java), configPrefStore, createWalletRetrofit().create(ReceiptMockApi::class.java))
    }

    private val notificationRepositoryImpl by lazy {
        NotificationRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(NotificationApi::class.java))
    }
    val notificationRepository: Provider<NotificationRepository> = Provider { notificationRepositoryImpl }

    private val rewardRepositoryImpl by lazy {
        RewardRepositoryImpl(NetworkModule.retrofit(NetworkModule.appApiBaseUrl).create(OfferWallApi::class.java))
    }
    val rewardRepository: Provider<RewardRepository> = Provider { rewardRepositoryImpl }

    companion object {
        fun provideWalletRepository(component: AppComponent): ReceiptRepository = component.receiptRepositoryImpl
    }
}
