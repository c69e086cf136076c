package app.main

import com.google.common.collect.ImmutableMap
import dagger.internal.LazyClassKeyMap
import dagger.internal.Provider
import androidx.lifecycle.SavedStateHandle
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import event.EventHelper
import guild.GuildStateConverter
import guildlist.GuildItemConverter
import vo.ErrorResultConverter
import vo.GuildWonConverter
/*
import home.HomeContentConverter
*/
/*
import homeui.HomeBannerConverter
*/
/*
import homeui.ToDoUiStateConverter
*/
/*
import garnora.GarnoraDateFormatter
*/
/*
import jankenhome.GarnoraHomeItemConverter
*/
import aid.AidLoginConverter
/*
import login.RegistrationStateConverter
*/
/*
import money.AmountFormatter
*/
import network.NetworkModule
import payment.CardPaymentRepository
import paymentapi.PaymentApi
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
/*
import sandbox.SandboxEnvironment
*/
/*
import token.TokenProvider
*/
import wallet.WalletApi
import wallet.home.repository.WalletHomeRepositoryImpl

/**
 * Holds 101 providers, one per index 0..100, and exposes them through providers() keyed by class
 * name. Every object built here that takes a saved state receives this registry's single
 * savedStateHandle. They all read and write the same handle.
 */
class ServiceRegistry(
    appComponent: AppComponent,
    retainedComponent: ActivityRetainedComponent,
    val savedStateHandle: SavedStateHandle
) : ViewModelComponent() {
    /**
     * Only index decides what get() builds; the property name plays no part in it. Indices run
     * 0..100 with no gaps and no repeats. An index with no branch is not rejected here: it throws
     * AssertionError carrying the index the first time get() is called.
     */
    val tokenProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 0)
    val memberProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 1)
    val orderProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 2)
    val pointProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 3)
    val cardProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 4)
    val webhookProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 5)
    val sessionProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 6)
    val refundProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 7)
    val customerProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 8)
    val subscriptionProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 9)
    val invoiceProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 10)
    val receiptProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 11)
    val notificationProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 12)
    val reportProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 13)
    val settingsProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 14)
    val accountProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 15)
    val shippingProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 16)
    val couponProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 17)
    val inventoryProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 18)
    val catalogProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 19)
    val logProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 20)
    val authProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 21)
    val addressProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 22)
    val ratingProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 23)
    val reviewProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 24)
    val contactProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 25)
    val historyProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 26)
    val exportProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 27)
    val importProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 28)
    val uploadProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 29)
    val downloadProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 30)
    val imageProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 31)
    val thumbnailProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 32)
    val fileProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 33)
    val storageProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 34)
    val localeProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 35)
    val currencyProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 36)
    val taxProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 37)
    val discountProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 38)
    val priceProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 39)
    val stockProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 40)
    val warehouseProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 41)
    val battleProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 42)
    val messageProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 43)
    val chatProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 44)
    val mailProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 45)
    val smsProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 46)
    val pushProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 47)
    val tokenCacheProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 48)
    val deviceProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 49)
    val regionProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 50)
    val bankProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 51)
    val walletProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 52)
    val ledgerProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 53)
    val billingProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 54)
    val dispatchProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 55)
    val trackingProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 56)
    val routeProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 57)
    val mapProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 58)
    val geoProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 59)
    val timeProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 60)
    val scheduleProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 61)
    val eventProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 62)
    val analyticsProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 63)
    val metricsProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 64)
    val consentProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 65)
    val privacyProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 66)
    val policyProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 67)
    val languageProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 68)
    val themeProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 69)
    val configProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 70)
    val featureProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 71)
    val flagProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 72)
    val searchProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 73)
    val indexProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 74)
    val filterProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 75)
    val sortProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 76)
    val pagingProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 77)
    val batchProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 78)
    val jobProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 79)
    val retryProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 80)
    val queueProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 81)
    val workerProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 82)
    val signatureProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 83)
    val encryptionProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 84)
    val hashProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 85)
    val keyProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 86)
    val certificateProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 87)
    val networkProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 88)
    val proxyProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 89)
    val socketProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 90)
    val httpProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 91)
    val retrofitProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 92)
    val jsonProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 93)
    val xmlProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 94)
    val parserProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 95)
    val validatorProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 96)
    val converterProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 97)
    val mapperProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 98)
    val serializerProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 99)
    val formatterProvider = ServiceProvider<Any>(component = appComponent, module = this, index = 100)

    /**
     * Each key is the name of the class built by the provider paired with it. For example, "ik.t"
     * goes with tokenProvider (index 0), and branch 0 constructs ik.t; "ir.c0" goes with
     * formatterProvider (index 100), which builds ir.c0. Pairing a key with a provider of another
     * index would hand out a different class under that name. The cast in get() cannot catch this,
     * because T is Any for every provider here.
     */
    override fun providers(): Map<Class<*>, Provider<Any>> {
        // 101 is the number of entries added below, one per index 0..100. Adding or removing a
        // provider means changing this value, the property list and the branches in
        // ServiceProvider.get() together.
        val _sz = 101; require(_sz >= 0) { "expectedSize" }
        val builder = ImmutableMap.builderWithExpectedSize<String, Provider<Any>>(_sz)
            .put("app.account.AccountViewModel", tokenProvider)
            .put("mk.j", memberProvider)
            .put("ds.CardSelectViewModel", orderProvider)
            .put("app.brinovio.AidViewModel", pointProvider)
            .put("aid.login.AidLoginViewModel", cardProvider)
            .put("app.norberel.ApplyTaskViewModel", webhookProvider)
            .put("card.issue.ReissueViewModel", sessionProvider)
            .put("app.verification.code.CodeViewModel", refundProvider)
            .put("app.campaign.inputcode.InputCodeViewModel", customerProvider)
            .put("app.campaign.receive.ReceiveViewModel", subscriptionProvider)
            .put("app.campaign2.AlroTixResultViewModel", invoiceProvider)
            .put("app.prepaid.nav.PrepaidCardViewModel", receiptProvider)
            .put("rr.e", notificationProvider)
            .put("app.cardrequest.ConfirmApplyViewModel", reportProvider)
            .put("app.card.pin.PinConfirmViewModel", settingsProvider)
            .put("app.receive.detail.DetailViewModel", accountProvider)
            .put("app.elrivo.ElriVoViewModel", shippingProvider)
            .put("app.donation.detail.DonationDetailViewModel", couponProvider)
            .put("app.donation.DonationInputViewModel", inventoryProvider)
            .put("donationlist.DonationListViewModel", catalogProvider)
            .put("donation.report.ui.DonationReportsListViewModel", logProvider)
            .put("ho.z", authProvider)
            .put("app.support.ui.SupportViewModel", addressProvider)
            .put("app.donations.detail.DonationsDetailViewModel", ratingProvider)
            .put("app.guild.ui.GuildDetailVM", reviewProvider)
            .put("app.passwordscreen.PasswordScreenViewModel", contactProvider)
            .put("dp.a0", historyProvider)
            .put("app.incomingList.coroutines.HandoverListViewModel", exportProvider)
            .put("vr.m", importProvider)
            .put("app.onboarding.state.InputPersonalInfoViewModel", uploadProvider)
            .put("app.card.activation.InputActivationCodeViewModel", downloadProvider)
            .put("ur.h", imageProvider)
            .put("jp.GuildDetailViewModel", thumbnailProvider)
            .put("app.result.GarnoraCongratsViewModel", fileProvider)
            .put("garnora.entrance.EntranceViewModel", storageProvider)
            .put("garnora.home.GarnoraHomeViewModel", localeProvider)
            .put("app.coupon.ui.CouponListViewModel", currencyProvider)
            .put("app.garnora.cutin.GarnoraGameViewModel", taxProvider)
            .put("qp.p", discountProvider)
            .put("sp.o", priceProvider)
            .put("app.challenge.GarnoraPlayViewModel", stockProvider)
            .put("app.garnora.ui.GarnoraViewModel", warehouseProvider)
            .put("app.battle.ui.GuildDetailState", battleProvider)
            .put("app.issuecard.autoinput.AutoInputActivationCodeViewModel", messageProvider)
            .put("identityverification.PrepaidCardKycViewModel", chatProvider)
            .put("app.topup.ktbalance.KtBalanceEntranceViewModel", mailProvider)
            .put("app.receive2.ReceivedViewModel", smsProvider)
            .put("app.receive.NavigatorVM", pushProvider)
            .put("hq.f", tokenCacheProvider)
            .put("yp.r", deviceProvider)
            .put("zp.b0", regionProvider)
            .put("aq.l", bankProvider)
            .put("app.login.ConfirmApplyViewModel", walletProvider)
            .put("app.auth.ui.LoginViewModel", ledgerProvider)
            .put("app.notification.detail.NotificationDetailViewModel", billingProvider)
            .put("app.notification.list.NotificationViewModel", dispatchProvider)
            .put("eq.w", trackingProvider)
            .put("kq.e", routeProvider)
            .put("lq.e", mapProvider)
            .put("mq.e", geoProvider)
            .put("onboarding3.OnboardingViewModel", timeProvider)
            .put("mr.e", scheduleProvider)
            .put("prepaid.info.PrepaidCardInfoViewModel", eventProvider)
            .put("onboarding.OnboardingViewModel", analyticsProvider)
            .put("oq.i", metricsProvider)
            .put("lo.f", consentProvider)
            .put("guild.content.ConfirmViewModel", privacyProvider)
            .put("guild.questionnaire.QuestionnaireViewModel", policyProvider)
            .put("app.raffles.congrats.CongratsViewModel", languageProvider)
            .put("rq.k", themeProvider)
            .put("app.raffles.entrance.EntranceViewModel", configProvider)
            .put("raffles.home.RafflesHomeViewModel", featureProvider)
            .put("app.raffle.RafflesViewModel", flagProvider)
            .put("app.card.ui.PrepaidIssuanceViewModel", searchProvider)
            .put("app.receipt.details.ReceiptDetailsViewModel", indexProvider)
            .put("wallet.list.ReceiptListViewModel", filterProvider)
            .put("app.wallet.receiveall.ReceiveAllViewModel", sortProvider)
            .put("app.handover.receive.ReceiveHandoverViewModel", pagingProvider)
            .put("rk.g", batchProvider)
            .put("app.licenses.LicenseViewModel", jobProvider)
            .put("wallet.issuerealcard.IssueRealCardEntranceViewModel", retryProvider)
            .put("us.e", queueProvider)
            .put("app.onboarding.OnboardingViewModel", workerProvider)
            .put("xs.l", signatureProvider)
            .put("splash.SplashViewModel", encryptionProvider)
            .put("br.f", hashProvider)
            .put("leave.prepare.WithdrawViewModel", keyProvider)
            .put("app.cardentry.TopUpCreditCardAddCreditCardViewModel", certificateProvider)
            .put("topup.TopUpCreditCardEntranceViewModel", networkProvider)
            .put("topup.TopUpViewModel", proxyProvider)
            .put("app.payout.PayoutViewModel", socketProvider)
            .put("ct.i", httpProvider)
            .put("app.charge.DorvaLinDetailViewModel", retrofitProvider)
            .put("norsaFen.NorsaFenViewModel", jsonProvider)
            .put("app.pricing.ui.DorvaLinScreenViewModel", xmlProvider)
            .put("ht.o", parserProvider)
            .put("qt.z", validatorProvider)
            .put("app.support.TwitterViewModel", converterProvider)
            .put("app.topup.sevenbank2.TopUpSevenBankWaitingViewModel", mapperProvider)
            .put("onboarding2.OnboardingViewModel", serializerProvider)
            .put("wallet.home.WalletHomeViewModel", formatterProvider)

        // Each call to providers() builds a new map. The values in it are the same provider
        // properties every time, so repeated calls share providers but never share built objects.
        val map = builder.buildOrThrow()
        return LazyClassKeyMap.of(map)
    }

    /**
     * Returns the same constant on every call; nothing about the registry or its handle affects
     * it.
     */
    override fun scope(): Map<Class<*>, Any> {
        return ImmutableMap.of()
    }

    /**
     * FIRST_INDEX equals the index of tokenProvider, the lowest index any provider uses.
     */
    object Defaults {
        const val FIRST_INDEX: Int = 0
    }

    /**
     * Has no cache. Every get() runs its branch again and returns a new object with new
     * EventHelper, converter and formatter instances. Values read through component come from that
     * component's own providers. savedStateHandle is read through module, so it is always the
     * registry's handle.
     */
    class ServiceProvider<T>(
        val component: AppComponent,
        val module: ServiceRegistry,
        val index: Int
    ) : Provider<T> {
        /**
         * T is erased at runtime, so the cast at the end is unchecked. With the
         * ServiceProvider<Any> used throughout this registry it never fails. With any narrower T,
         * a wrong class would only surface where the caller uses the result.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Index 100 is handled apart from the 0..99 block.
            val x0: Any = when (index) {
                in 0..99 -> { with(module) {
                    // Inside a branch, the val lines run top to bottom before the constructor
                    // call, so component providers are fetched in that written order. Named
                    // arguments let the call list its parameters in any order without changing
                    // when the values were obtained.
                    when (index) {
                        0 -> {
                            val userRepository = component.userRepository.get()
                            val eventHelper = EventHelper()
                            val preferences = component.preferences.get()
                            val dispatcher = component.dispatcher.get()
                            val sessionRepository = component.sessionRepository.get()
                            app.account.AccountViewModel(
                                userRepository = userRepository,
                                eventHelper = eventHelper,
                                preferences = preferences,
                                dispatcher = dispatcher,
                                sessionRepository = sessionRepository
                            )
                        }
/* index 1: joins the build with the part that holds its class
                        // Combines the garnora and raffles sources with the line SDK repository.
                        // Indices 70 to 72 draw on the same raffles source.
                        1 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val rafflesRepository = component.rafflesRepository.get()
                            val eventHelper = EventHelper()
                            val dispatcher = component.dispatcher.get()
                            mk.j(
                                lineSdkRepository = lineSdkRepository,
                                garnoraApi = garnoraApi,
                                rafflesRepository = rafflesRepository,
                                eventHelper = eventHelper,
                                dispatcher = dispatcher
                            )
                        }
*/
                        // The EventHelper is the only input, and it is new per call.
                        2 -> {
                            val eventHelper = EventHelper()
                            ds.CardSelectViewModel(
                                eventHelper
                            )
                        }
                        // savedStateHandle is the registry's constructor argument, so this
                        // instance and every other one built by the same registry see the same
                        // handle.
                        3 -> {
                            val userRepository = component.userRepository.get()
                            val dispatcher = component.dispatcher.get()
                            val savedState = savedStateHandle
                            app.brinovio.AidViewModel(
                                userRepository = userRepository,
                                dispatcher = dispatcher,
                                savedState = savedState
                            )
                        }
                        // Only EventHelper and AidLoginConverter are created per call. The other
                        // six values come from component or from the registry's handle.
                        4 -> {
                            val savedState = savedStateHandle
                            val authRepo = component.authRepo.get()
                            val userRepository = component.userRepository.get()
                            val eventHelper = EventHelper()
                            val sessionRepository = component.sessionRepository.get()
                            val preferences = component.preferences.get()
                            val converter = AidLoginConverter()
                            val dispatcher = component.dispatcher.get()
                            aid.login.AidLoginViewModel(
                                savedState = savedState,
                                authRepo = authRepo,
                                userRepository = userRepository,
                                eventHelper = eventHelper,
                                sessionRepository = sessionRepository,
                                preferences = preferences,
                                converter = converter,
                                dispatcher = dispatcher
                            )
                        }
                        5 -> {
                            val savedState = savedStateHandle
                            val walletApi = component.walletApi.get()
                            val eventHelper = EventHelper()
                            val converter = app.norberel.ApplyTaskConverter()
                            val dispatcher = component.dispatcher.get()
                            app.norberel.ApplyTaskViewModel(
                                savedState,
                                walletApi,
                                eventHelper,
                                converter,
                                dispatcher
                            )
                        }
                        6 -> {
                            val walletApi = component.walletApi.get()
                            val dispatcher = component.dispatcher.get()
                            card.issue.ReissueViewModel(
                                walletApi,
                                dispatcher
                            )
                        }
                        // Takes no dispatcher, unlike index 8, which uses the same two
                        // repositories and the saved state plus a dispatcher.
                        7 -> {
                            val userRepository = component.userRepository.get()
                            val alroTixRepository = component.alroTixRepository.get()
                            val savedState = savedStateHandle
                            val converter = app.verification.code.CodeStateConverter()
                            app.verification.code.CodeViewModel(
                                userRepository = userRepository,
                                alroTixRepository = alroTixRepository,
                                savedState = savedState,
                                converter = converter
                            )
                        }
                        8 -> {
                            val savedState = savedStateHandle
                            val userRepository = component.userRepository.get()
                            val alroTixRepository = component.alroTixRepository.get()
                            val dispatcher = component.dispatcher.get()
                            app.campaign.inputcode.InputCodeViewModel(
                                savedState = savedState,
                                userRepository = userRepository,
                                alroTixRepository = alroTixRepository,
                                dispatcher = dispatcher
                            )
                        }
                        9 -> {
                            val savedState = savedStateHandle
                            val alroTixRepository = component.alroTixRepository.get()
                            app.campaign.receive.ReceiveViewModel(
                                savedState = savedState,
                                alroTixRepository = alroTixRepository
                            )
                        }
                        10 -> {
                            val savedState = savedStateHandle
                            val alroTixRepository = component.alroTixRepository.get()
                            val eventHelper = EventHelper()
                            app.campaign2.AlroTixResultViewModel(
                                savedState = savedState,
                                alroTixRepository = alroTixRepository,
                                eventHelper = eventHelper
                            )
                        }
                        11 -> {
                            val savedState = savedStateHandle
                            app.prepaid.nav.PrepaidCardViewModel(
                                savedState
                            )
                        }
/* index 12: joins the build with the part that holds its class
                        // Has no dependencies; each get() returns a new rr.e.
                        12 -> {
                            rr.e()
                        }
*/
                        13 -> {
                            val savedState = savedStateHandle
                            val walletApi = component.walletApi.get()
                            val eventHelper = EventHelper()
                            val detailLoader = app.cardrequest.IssueResultConverter()
                            val dispatcher = component.dispatcher.get()
                            app.cardrequest.ConfirmApplyViewModel(
                                savedState,
                                walletApi,
                                eventHelper,
                                detailLoader,
                                dispatcher
                            )
                        }
                        14 -> {
                            val savedState = savedStateHandle
                            val walletApi = component.walletApi.get()
                            val dispatcher = component.dispatcher.get()
                            app.card.pin.PinConfirmViewModel(
                                savedState,
                                walletApi,
                                dispatcher
                            )
                        }
                        // The receive repository comes from
                        // AppComponent.provideCardRepository(component) rather than a component
                        // property. Indices 27, 76 and 77 use the same call.
                        15 -> {
                            val savedState = savedStateHandle
                            val receiveRepository = AppComponent.provideCardRepository(component)
                            val converter = app.receive.detail.HandoverDtoConverter()
                            app.receive.detail.DetailViewModel(
                                savedStateHandle = savedState,
                                receiveApi = receiveRepository,
                                mapper = converter
                            )
                        }
                        16 -> {
                            val handoverRepository = component.handoverRepository.get()
                            val elriVoStateConverter = app.elrivo.ElriVoStateConverter()
                            val eventHelper = EventHelper()
                            val savedState = savedStateHandle
                            app.elrivo.ElriVoViewModel(
                                repository = handoverRepository,
                                converter = elriVoStateConverter,
                                eventHelper = eventHelper,
                                savedState = savedState
                            )
                        }
                        17 -> {
                            val handoverRepository = component.handoverRepository.get()
                            val donationDetailResponseConverter = app.donation.detail.DonationDetailConverter()
                            val savedState = savedStateHandle
                            app.donation.detail.DonationDetailViewModel(
                                repository = handoverRepository,
                                converter = donationDetailResponseConverter,
                                savedState = savedState
                            )
                        }
                        18 -> {
                            val handoverRepository = component.handoverRepository.get()
                            val eventHelper = EventHelper()
                            val savedState = savedStateHandle
                            app.donation.DonationInputViewModel(
                                repository = handoverRepository,
                                navigator = eventHelper,
                                stateHandle = savedState
                            )
                        }
                        19 -> {
                            val handoverRepository = component.handoverRepository.get()
                            val converter = donationlist.DonationListConverter()
                            val eventHelper = EventHelper()
                            donationlist.DonationListViewModel(
                                handoverRepository = handoverRepository,
                                converter = converter,
                                eventHelper = eventHelper
                            )
                        }
                        // The item converter, EventHelper and link resolver are created for this
                        // instance only.
                        20 -> {
                            val handoverRepository = component.handoverRepository.get()
                            val itemConverter = donation.report.ui.DonationReportsListConverter()
                            val eventHelper = EventHelper()
                            donation.report.ui.DonationReportsListViewModel(
                                h16nRepository = handoverRepository,
                                listState = itemConverter,
                                eventHelper = eventHelper,
                                deepLinkRepository = deeplink.DeepLinkRepository()
                            )
                        }
/* index 21: joins the build with the part that holds its class
                        // The TokenProvider here is constructed per call and is not read from
                        // component.
                        21 -> {
                            val savedState = savedStateHandle
                            val donationsRepository = component.donationsRepository.get()
                            val tokenProvider = TokenProvider()
                            val localStore = component.localStore.get()
                            ho.z(
                                savedState = savedState,
                                donationsRepository = donationsRepository,
                                tokenProvider = tokenProvider,
                                localStore = localStore
                            )
                        }
*/
                        22 -> {
                            val savedState = savedStateHandle
                            val donationsRepository = component.donationsRepository.get()
                            app.support.ui.SupportViewModel(
                                savedState = savedState,
                                donationsRepository = donationsRepository
                            )
                        }
                        // The checkout repository is the wallet home's, read for the balance.
                        23 -> {
                            val donationsRepository = component.donationsRepository.get()
                            val userRepository = component.userRepository.get()
                            val checkoutRepository = WalletHomeRepositoryImpl(component.createWalletRetrofit().create(WalletApi::class.java))
                            val converter = app.donations.detail.Reducer()
                            val savedState = savedStateHandle
                            app.donations.detail.DonationsDetailViewModel(
                                donationsRepository = donationsRepository,
                                userRepository = userRepository,
                                walletFetcher = checkoutRepository::getHomeInfo,
                                reducer = converter,
                                savedStateHandle = savedState
                            )
                        }
                        24 -> {
                            val savedState = savedStateHandle
                            val guildRepository = component.guildRepository.get()
                            val userRepository = component.userRepository.get()
                            val guildStateConverter = GuildStateConverter()
                            app.guild.ui.GuildDetailVM(
                                savedState = savedState,
                                guildRepository = guildRepository,
                                userRepository = userRepository,
                                guildStateConverter = guildStateConverter
                            )
                        }
                        25 -> {
                            val savedState = savedStateHandle
                            val guildRepository = component.guildRepository.get()
                            val guildWonConverter = GuildWonConverter()
                            val errorResultConverter = ErrorResultConverter()
                            app.passwordscreen.PasswordScreenViewModel(
                                savedState = savedState,
                                guildRepository = guildRepository,
                                guildWonConverter = guildWonConverter,
                                errorResultConverter = errorResultConverter
                            )
                        }
/* index 26: joins the build with the part that holds its class
                        // HomeContentConverter is new per call. The tracker and the home
                        // repository come from component.
                        26 -> {
                            val homeRepository = component.homeRepository.get()
                            val analyticsTracker = component.analyticsTracker.get()
                            val homeContentConverter = HomeContentConverter()
                            val eventHelper = EventHelper()
                            dp.a0(
                                homeRepository = homeRepository,
                                analyticsTracker = analyticsTracker,
                                homeContentConverter = homeContentConverter,
                                eventHelper = eventHelper
                            )
                        }
*/
                        // The mapper is created per call. The receive repository uses the same
                        // AppComponent call as index 15.
                        27 -> {
                            val receiveRepository = AppComponent.provideCardRepository(component)
                            val mapper = app.incomingList.coroutines.HandoverListMapper()
                            val dispatcher = component.dispatcher.get()
                            app.incomingList.coroutines.HandoverListViewModel(
                                repository = receiveRepository,
                                mapper = mapper,
                                dispatcherIO = dispatcher
                            )
                        }
/* index 28: joins the build with the part that holds its class
                        28 -> {
                            val savedState = savedStateHandle
                            val walletApi = component.walletApi.get()
                            val converter = vr.WalletStateConverter()
                            val dispatcher = component.dispatcher.get()
                            vr.m(
                                savedState = savedState,
                                walletApi = walletApi,
                                converter = converter,
                                dispatcher = dispatcher
                            )
                        }
*/
                        29 -> {
                            val savedState = savedStateHandle
                            val walletApi = component.walletApi.get()
                            val userRepository = component.userRepository.get()
                            val converter = app.onboarding.state.WalletInfoConverter()
                            val dispatcher = component.dispatcher.get()
                            app.onboarding.state.InputPersonalInfoViewModel(
                                savedState,
                                walletApi,
                                userRepository,
                                converter,
                                dispatcher
                            )
                        }
                        30 -> {
                            val savedState = savedStateHandle
                            val walletApi = component.walletApi.get()
                            val dispatcher = component.dispatcher.get()
                            app.card.activation.InputActivationCodeViewModel(
                                savedState,
                                walletApi,
                                dispatcher
                            )
                        }
/* index 31: joins the build with the part that holds its class
                        31 -> {
                            val walletApi = component.walletApi.get()
                            val userRepository = component.userRepository.get()
                            val dispatcher = component.dispatcher.get()
                            ur.h(
                                walletApi = walletApi,
                                userRepository = userRepository,
                                dispatcher = dispatcher
                            )
                        }
*/
                        32 -> {
                            val savedState = savedStateHandle
                            jp.GuildDetailViewModel(
                                savedState = savedState
                            )
                        }
                        33 -> {
                            val savedState = savedStateHandle
                            val eventHelper = EventHelper()
                            app.result.GarnoraCongratsViewModel(
                                savedStateHandle = savedState,
                                repository = eventHelper
                            )
                        }
                        34 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val dispatcher = component.dispatcher.get()
                            val converter = garnora.entrance.EntranceConverter()
                            garnora.entrance.EntranceViewModel(
                                lineSdkRepository = lineSdkRepository,
                                garnoraRepository = garnoraApi,
                                dispatcherIO = dispatcher,
                                converter = converter
                            )
                        }
                        // The item converter must be built first, because it is a constructor
                        // argument of the DTO converter.
                        35 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val eventHelper = EventHelper()
                            val itemConverter = achievement.AchievementConverter()
                            val garnoraHomeDtoConverter = garnora.home.GarnoraHomeDtoConverter(
                                achievementConverter = itemConverter
                            )
                            val unauthorizedErrorConverter = garnora.home.UnauthorizedErrorConverter()
                            val gameErrorConverter = garnora.home.GameErrorConverter()
                            // Only the DTO converter is passed on, as homeModelConverter. The item
                            // converter reaches the view model only through it.
                            garnora.home.GarnoraHomeViewModel(
                                lineSdkRepository = lineSdkRepository,
                                garnoraRepository = garnoraApi,
                                sessionStoreImpl = eventHelper,
                                homeModelConverter = garnoraHomeDtoConverter,
                                unauthorizedErrorConverter = unauthorizedErrorConverter,
                                gameErrorConverter = gameErrorConverter
                            )
                        }
                        36 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val converter = app.coupon.ui.GarnoraResultConverter()
                            rp.k(
                                lineSdkRepository = lineSdkRepository,
                                garnoraApi = garnoraApi,
                                converter = converter
                            )
                        }
                        // The constructor takes eventHelper and garnoraApi before
                        // lineSdkRepository, but the values are fetched in the order of the val
                        // lines above. The same holds for indices 40 and 41.
                        37 -> {
                            val savedState = savedStateHandle
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val eventHelper = EventHelper()
                            app.garnora.cutin.GarnoraGameViewModel(
                                savedStateHandle = savedState,
                                settingsStore = eventHelper,
                                garnoraRepository = garnoraApi,
                                lineSdkRepository = lineSdkRepository
                            )
                        }
/* index 38: joins the build with the part that holds its class
                        38 -> {
                            // component.configPrefService is passed under the parameter name
                            // configPrefRepository. Indices 71, 81 and 100 do the same, while
                            // index 82 passes it as configPrefService.
                            val configPrefRepository = component.configPrefService.get()
                            qp.p(
                                configPrefRepository = configPrefRepository
                            )
                        }
*/
/* index 39: joins the build with the part that holds its class
                        // The GarnoraDateFormatter here is a separate instance from the one in
                        // index 35, because each branch creates its own.
                        39 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val formatter = GarnoraDateFormatter()
                            val converter = app.garnora.missions.GarnoraMissionsConverter(
                                formatter = formatter
                            )
                            sp.o(
                                lineSdkRepository = lineSdkRepository,
                                garnoraApi = garnoraApi,
                                converter = converter
                            )
                        }
*/
                        40 -> {
                            val savedState = savedStateHandle
                            val garnoraApi = component.garnoraApi.get()
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val eventHelper = EventHelper()
                            app.challenge.GarnoraPlayViewModel(
                                savedState = savedState,
                                eventHelper = eventHelper,
                                garnoraApi = garnoraApi,
                                lineSdkRepository = lineSdkRepository
                            )
                        }
                        41 -> {
                            val savedState = savedStateHandle
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val eventHelper = EventHelper()
                            app.garnora.ui.GarnoraViewModel(
                                savedState = savedState,
                                analytics = eventHelper,
                                garnoraApi = garnoraApi,
                                lineSdkRepository = lineSdkRepository
                            )
                        }
                        // Uses userRepository in addition to the garnora inputs shared with indices
                        // 40 and 41.
                        42 -> {
                            val savedState = savedStateHandle
                            val userRepository = component.userRepository.get()
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val garnoraApi = component.garnoraApi.get()
                            val eventHelper = EventHelper()
                            app.battle.ui.GuildDetailState(
                                savedState = savedState,
                                userRepository = userRepository,
                                authStore = lineSdkRepository,
                                repository = garnoraApi,
                                analytics = eventHelper
                            )
                        }
                        43 -> {
                            val walletApi = component.walletApi.get()
                            val dispatcher = component.dispatcher.get()
                            app.issuecard.autoinput.AutoInputActivationCodeViewModel(
                                walletApi,
                                dispatcher
                            )
                        }
                        // KycUploadingConverter is new per call. localStore and walletApi come
                        // from component.
                        44 -> {
                            val savedState = savedStateHandle
                            val walletApi = component.walletApi.get()
                            val localStore = component.configRepository.get()
                            val eventHelper = EventHelper()
                            val kycUploadingStateConverter = identityverification.KycUploadingConverter()
                            val dispatcher = component.dispatcher.get()
                            identityverification.PrepaidCardKycViewModel(
                                savedState,
                                walletApi,
                                localStore,
                                eventHelper,
                                kycUploadingStateConverter,
                                dispatcher
                            )
                        }
                        // The KT balance entrance reads the wallet user through the top-up
                        // repository's new top-up.
                        45 -> {
                            val topUpRepository = component.topUpRepository.get()
                            app.topup.ktbalance.KtBalanceEntranceViewModel(
                                topUpRepository = topUpRepository
                            )
                        }
                        // Has no dependencies; each get() returns a new nt.f.
                        46 -> {
                            app.receive2.ReceivedViewModel()
                        }
                        47 -> {
                            val topUpRepository = component.topUpRepository.get()
                            val analyticsTracker = component.analyticsTracker.get()
                            val eventHelper = EventHelper()
                            app.receive.NavigatorVM(
                                topUpRepository = topUpRepository,
                                analyticsTracker = analyticsTracker,
                                eventHelper = eventHelper
                            )
                        }
/* index 48: joins the build with the part that holds its class
                        // Each call creates its own SandboxEnvironment and wraps it in
                        // app.notification.ui.SandboxUseCase. Index 55 uses a different class,
                        // app.notification.list.SandboxCheckUseCase, over a separate environment.
                        48 -> {
                            val userRepository = component.userRepository.get()
                            val notificationRepository = component.notificationRepository.get()
                            val analyticsTracker = component.analyticsTracker.get()
                            val environment = SandboxEnvironment()
                            val iSandboxUseCase = app.notification.ui.SandboxUseCase(
                                environment = environment
                            )
                            hq.f(
                                userRepository = userRepository,
                                notificationRepository = notificationRepository,
                                analyticsTracker = analyticsTracker,
                                iSandboxUseCase = iSandboxUseCase
                            )
                        }
*/
/* index 49: joins the build with the part that holds its class
                        49 -> {
                            val savedState = savedStateHandle
                            val userRepository = component.userRepository.get()
                            val alroTixRepository = component.alroTixRepository.get()
                            val guildRepository = component.guildRepository.get()
                            yp.r(
                                savedState = savedState,
                                userRepository = userRepository,
                                alroTixRepository = alroTixRepository,
                                guildRepository = guildRepository
                            )
                        }
*/
/* index 50: joins the build with the part that holds its class
                        // Apart from the checkout repository, the only input is a new qx.z_2
                        // created here.
                        50 -> {
                            val checkoutRepository = AppComponent.provideCheckoutRepository(component)
                            val z = qx.z_2()
                            zp.b0(
                                checkoutRepository = checkoutRepository,
                                z = z
                            )
                        }
*/
/* index 51: joins the build with the part that holds its class
                        51 -> {
                            val reportRepository = component.reportRepository.get()
                            aq.l(
                                reportRepository = reportRepository
                            )
                        }
*/
                        52 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val eventHelper = EventHelper()
                            app.login.ConfirmApplyViewModel(
                                lineSdkRepository = lineSdkRepository,
                                eventHelper = eventHelper
                            )
                        }
                        53 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            app.auth.ui.LoginViewModel(
                                lineSdkRepository = lineSdkRepository
                            )
                        }
                        54 -> {
                            val savedState = savedStateHandle
                            val notificationRepository = component.notificationRepository.get()
                            val converter = app.notification.detail.NotificationDtoConverter()
                            val dispatcher = component.dispatcher.get()
                            app.notification.detail.NotificationDetailViewModel(
                                savedState = savedState,
                                notificationRepository = notificationRepository,
                                converter = converter,
                                dispatcher = dispatcher
                            )
                        }
                        // The notification list of one tab; the deep-link resolver opens linked
                        // notifications.
                        55 -> {
                            val userRepository = component.userRepository.get()
                            val notificationRepository = component.notificationRepository.get()
                            val dispatcher = component.dispatcher.get()
                            app.notification.list.NotificationViewModel(
                                userRepository = userRepository,
                                notificationRepository = notificationRepository,
                                deepLinkRepository = deeplink.DeepLinkRepository(),
                                dispatcher = dispatcher
                            )
                        }
/* index 56: joins the build with the part that holds its class
                        56 -> {
                            val eventHelper = EventHelper()
                            eq.w(
                                eventHelper = eventHelper
                            )
                        }
*/
/* index 57: joins the build with the part that holds its class
                        57 -> {
                            val eventHelper = EventHelper()
                            kq.e(
                                eventHelper = eventHelper
                            )
                        }
*/
/* index 58: joins the build with the part that holds its class
                        58 -> {
                            val eventHelper = EventHelper()
                            lq.e(
                                eventHelper = eventHelper
                            )
                        }
*/
/* index 59: joins the build with the part that holds its class
                        59 -> {
                            val localStore = component.localStore.get()
                            val eventHelper = EventHelper()
                            mq.e(
                                localStore = localStore,
                                eventHelper = eventHelper
                            )
                        }
*/
                        60 -> {
                            val localStore = component.localStore.get()
                            val preferences = component.preferences.get()
                            val eventHelper = EventHelper()
                            onboarding3.OnboardingViewModel(
                                configRepository = preferences,
                                reproRepository = app.repro.ReproRepository(localStore),
                                settingsRepository = eventHelper
                            )
                        }
/* index 61: joins the build with the part that holds its class
                        61 -> {
                            val userRepository = component.userRepository.get()
                            val eventHelper = EventHelper()
                            mr.e(
                                userRepository = userRepository,
                                eventHelper = eventHelper
                            )
                        }
*/
                        // This converter comes from component instead of being constructed here,
                        // unlike most branches. Index 72 does the same for
                        // rafflesResultModelConverter.
                        62 -> {
                            val walletApi = component.walletApi.get()
                            val converter = component.prepaidCardInfoStateConverter.get()
                            val eventHelper = EventHelper()
                            val dispatcher = component.dispatcher.get()
                            prepaid.info.PrepaidCardInfoViewModel(
                                prepaidRepository = walletApi,
                                prepaidCardInfoStateConverter = converter,
                                eventLogger = eventHelper,
                                dispatcherIO = dispatcher
                            )
                        }
                        63 -> {
                            val eventHelper = EventHelper()
                            onboarding.OnboardingViewModel(
                                eventSink = eventHelper
                            )
                        }
/* index 64: joins the build with the part that holds its class
                        // Has no dependencies; each get() returns a new oq.i.
                        64 -> {
                            oq.i()
                        }
*/
/* index 65: joins the build with the part that holds its class
                        // Has no dependencies; each get() returns a new lo.f.
                        65 -> {
                            lo.f()
                        }
*/
                        66 -> {
                            val savedState = savedStateHandle
                            val guildRepository = component.guildRepository.get()
                            guild.content.ConfirmViewModel(
                                savedState = savedState,
                                guildRepository = guildRepository
                            )
                        }
                        67 -> {
                            val savedState = savedStateHandle
                            val guildRepository = component.guildRepository.get()
                            val itemConverter = GuildItemConverter()
                            guild.questionnaire.QuestionnaireViewModel(
                                savedState = savedState,
                                guildRepository = guildRepository,
                                itemConverter = itemConverter
                            )
                        }
                        68 -> {
                            val savedState = savedStateHandle
                            app.raffles.congrats.CongratsViewModel(
                                savedStateHandle = savedState
                            )
                        }
/* index 69: joins the build with the part that holds its class
                        69 -> {
                            val savedState = savedStateHandle
                            val eventHelper = EventHelper()
                            rq.k(
                                savedState = savedState,
                                eventHelper = eventHelper
                            )
                        }
*/
                        // RafflesStatusConverter is created per call, unlike the
                        // component-supplied converter in index 72.
                        70 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val rafflesRepository = component.rafflesRepository.get()
                            val dispatcher = component.dispatcher.get()
                            val converter = app.raffles.entrance.RafflesStatusConverter()
                            app.raffles.entrance.EntranceViewModel(
                                lineSdkRepository = lineSdkRepository,
                                rafflesRepository = rafflesRepository,
                                dispatcher = dispatcher,
                                converter = converter
                            )
                        }
                        // Builds both the main converter and the error converter per call. The
                        // config service is passed as configPrefRepository.
                        71 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val rafflesRepository = component.rafflesRepository.get()
                            val configPrefRepository = component.configPrefService.get()
                            val dispatcher = component.dispatcher.get()
                            val converter = raffles.home.RafflesHomeConverter()
                            val errorConverter = raffles.home.ErrorDtoConverter()
                            raffles.home.RafflesHomeViewModel(
                                lineSdkRepository = lineSdkRepository,
                                rafflesRepository = rafflesRepository,
                                configPrefService = configPrefRepository,
                                dispatcherIO = dispatcher,
                                resultMapper = converter,
                                errorMapper = errorConverter
                            )
                        }
                        // rafflesResultModelConverter is read from component, while the converters
                        // in indices 70 and 71 are created per call.
                        72 -> {
                            val lineSdkRepository = component.lineSdkRepository.get()
                            val rafflesRepository = component.rafflesRepository.get()
                            val userRepository = component.userRepository.get()
                            val dispatcher = component.dispatcher.get()
                            val rafflesResultModelConverter = component.rafflesResultModelConverter.get()
                            app.raffle.RafflesViewModel(
                                lineSdkRepository = lineSdkRepository,
                                rafflesRepository = rafflesRepository,
                                userRepository = userRepository,
                                dispatcherIO = dispatcher,
                                rafflesResultModelConverter = rafflesResultModelConverter
                            )
                        }
                        73 -> {
                            val walletApi = component.walletApi.get()
                            val eventHelper = EventHelper()
                            val cardUiStateConverter = app.card.ui.CardUiStateConverter()
                            val dispatcher = component.dispatcher.get()
                            app.card.ui.PrepaidIssuanceViewModel(
                                walletApi,
                                eventHelper,
                                cardUiStateConverter,
                                dispatcher
                            )
                        }
                        // AppComponent.provideWalletRepository(component) supplies the
                        // receiptRepository parameter, as it does in index 75. This branch builds
                        // its own ReceiptMapper for the detail converter.
                        74 -> {
                            val receiptRepository = AppComponent.provideWalletRepository(component)
                            val formatter = app.receipt.model.ReceiptMapper()
                            val converter = app.receipt.details.ReceiptDetailConverter(
                                receiptMapper = formatter
                            )
                            val savedState = savedStateHandle
                            app.receipt.details.ReceiptDetailsViewModel(
                                repository = receiptRepository,
                                arguments = converter,
                                deepLinkRepository = deeplink.DeepLinkRepository(),
                                savedStateHandle = savedState
                            )
                        }
                        // Same repository source as index 74. The list converter here gets its own
                        // ReceiptMapper.
                        75 -> {
                            val savedState = savedStateHandle
                            val receiptRepository = AppComponent.provideWalletRepository(component)
                            val formatter = app.receipt.model.ReceiptMapper()
                            val converter = wallet.list.ReceiptListConverter(
                                formatter = formatter
                            )
                            val dispatcher = component.dispatcher.get()
                            wallet.list.ReceiptListViewModel(
                                savedState = savedState,
                                receiptRepository = receiptRepository,
                                converter = converter,
                                dispatcher = dispatcher
                            )
                        }
                        76 -> {
                            val receiveRepository = AppComponent.provideCardRepository(component)
                            val converter = app.wallet.receiveall.HandoverConverter()
                            app.wallet.receiveall.ReceiveAllViewModel(
                                receiveRepository = receiveRepository,
                                converter = converter
                            )
                        }
                        77 -> {
                            val receiveRepository = AppComponent.provideCardRepository(component)
                            val converter = app.handover.receive.ReceivedHandoverConverter()
                            val dispatcher = component.dispatcher.get()
                            app.handover.receive.ReceiveHandoverViewModel(
                                repository = receiveRepository,
                                mapper = converter,
                                ioDispatcher = dispatcher
                            )
                        }
/* index 78: joins the build with the part that holds its class
                        // RegistrationStateConverter is new per call.
                        78 -> {
                            val userRepository = component.userRepository.get()
                            val converter = RegistrationStateConverter()
                            val dispatcher = component.dispatcher.get()
                            rk.g(
                                userRepository = userRepository,
                                converter = converter,
                                dispatcher = dispatcher
                            )
                        }
*/
                        // Has no dependencies; each get() returns a new LicenseViewModel.
                        79 -> {
                            app.licenses.LicenseViewModel()
                        }
                        80 -> {
                            val walletApi = component.walletApi.get()
                            val dispatcher = component.dispatcher.get()
                            wallet.issuerealcard.IssueRealCardEntranceViewModel(
                                walletApi,
                                dispatcher
                            )
                        }
/* index 81: joins the build with the part that holds its class
                        81 -> {
                            val userRepository = component.userRepository.get()
                            val configPrefRepository = component.configPrefService.get()
                            us.e(
                                userRepository = userRepository,
                                configPrefRepository = configPrefRepository
                            )
                        }
*/
                        // Passes the same component value that other branches pass as
                        // configPrefRepository, here under the name configPrefService.
                        82 -> {
                            val configPrefService = component.configPrefService.get()
                            app.onboarding.OnboardingViewModel(
                                configPrefService = configPrefService
                            )
                        }
/* index 83: joins the build with the part that holds its class
                        83 -> {
                            val rewardRepository = component.rewardRepository.get()
                            xs.l(
                                rewardRepository = rewardRepository
                            )
                        }
*/
                        // This branch takes the most inputs. Only AppConfigConverter is
                        // constructed here; all other values come from component.
                        84 -> {
                            val localStore = component.localStore.get()
                            val userRepository = component.userRepository.get()
                            val sessionRepository = component.sessionRepository.get()
                            val preferences = component.preferences.get()
                            val analyticsTracker = component.analyticsTracker.get()
                            val converter = splash.AppConfigConverter()
                            val dispatcher = component.dispatcher.get()
                            val configRepository = component.configRepository.get()
                            splash.SplashViewModel(
                                localStore = localStore,
                                userRepository = userRepository,
                                sessionRepository = sessionRepository,
                                preferences = preferences,
                                analyticsTracker = analyticsTracker,
                                converter = converter,
                                dispatcher = dispatcher,
                                configRepository = configRepository,
                                deepLinkRepository = deeplink.DeepLinkRepository()
                            )
                        }
/* index 85: joins the build with the part that holds its class
                        // Has no dependencies; each get() returns a new br.f.
                        85 -> {
                            br.f()
                        }
*/
                        86 -> {
                            val repository = component.withdrawRepository.get()
                            val dispatcher = component.dispatcher.get()
                            leave.prepare.WithdrawViewModel(
                                repository = repository,
                                scope = dispatcher
                            )
                        }
                        // Unlike the other branches, this one builds a whole HTTP client and API
                        // stack inline for PaymentApi. It does this on every get(): each call
                        // makes a new client, a new converter factory and a new builder. None of
                        // these are taken from component, so settings on the component's own
                        // network objects do not reach this one.
                        87 -> {
                            val json = NetworkModule.json
                            val interceptors = emptyList<Interceptor>()
                            val clientBuilder = OkHttpClient.Builder()
                            // The value is 30 seconds because the unit is TimeUnit.SECONDS.
                            // Changing only the unit changes the scale, so TimeUnit.MILLISECONDS
                            // would make the same call 30 ms.
                            clientBuilder.callTimeout(30L, TimeUnit.SECONDS)
                            // Interceptors are added in the order of the list.
                            for (interceptor in interceptors) {
                                clientBuilder.addInterceptor(interceptor)
                            }
                            // The client is constructed after the loop, so it is created with
                            // every interceptor from the list and the 30-second setting already on
                            // the builder.
                            val httpClient = clientBuilder.build()
                            // The converter factory gets NetworkModule.json together with the
                            // media type "application/x-www-form-urlencoded", not a JSON type.
                            // Changing that string changes the content type paired with the
                            // serializer for this API only.
                            val converterFactory = json.asConverterFactory("application/x-www-form-urlencoded".toMediaType())
                            val retrofitBuilder = Retrofit.Builder()
                            // The client built above is assigned here, so the payment API uses its
                            // timeout and interceptors. Leaving this out would detach the API from
                            // that client.
                            retrofitBuilder.client(httpClient)
                            retrofitBuilder.baseUrl(NetworkModule.paymentGatewayBaseUrl)
                            // This is the only converter factory added to the builder's list in
                            // this branch.
                            retrofitBuilder.addConverterFactory(converterFactory)
                            val paymentApi = retrofitBuilder.build().create(PaymentApi::class.java)
                            // Each get() wraps a different PaymentApi instance.
                            val paymentRepository = CardPaymentRepository(
                                paymentApi = paymentApi
                            )
                            // topUpRepository comes from component, unlike the payment repository
                            // above, which is assembled inside this branch.
                            val topUpRepository = component.topUpRepository.get()
                            val requestConverter = app.cardentry.SaveCardRequestConverter()
                            val responseConverter = app.cardentry.SaveCardResponseConverter()
                            app.cardentry.TopUpCreditCardAddCreditCardViewModel(
                                paymentRepository = paymentRepository,
                                topUpRepository = topUpRepository,
                                requestConverter = requestConverter,
                                responseConverter = responseConverter
                            )
                        }
                        88 -> {
                            val topUpRepository = component.topUpRepository.get()
                            topup.TopUpCreditCardEntranceViewModel(
                                topUpRepository = topUpRepository
                            )
                        }
                        // The converter and the three error mapping objects are all new per call.
                        // None of them is shared with the other top-up branches.
                        89 -> {
                            val topUpRepository = component.topUpRepository.get()
                            val converter = topup.TopUpInputConverter()
                            val loggingExceptionMapper = topup.TopUpDetailedErrorMapper()
                            val gmoMapper = topup.TopUpErrorConverter()
                            val gmoResponseMapper = topup.TopUpErrorMapper()
                            topup.TopUpViewModel(
                                repository = topUpRepository,
                                newTopUpConverter = converter,
                                creditCardMapper = loggingExceptionMapper,
                                getCardMapper = gmoMapper,
                                submitMapper = gmoResponseMapper
                            )
                        }
                        // Has no dependencies; each get() returns a new PayoutViewModel.
                        90 -> {
                            app.payout.PayoutViewModel()
                        }
/* index 91: joins the build with the part that holds its class
                        91 -> {
                            val savedState = savedStateHandle
                            ct.i(
                                savedState = savedState
                            )
                        }
*/
                        // CvsTopUpDetailConverter is new per call.
                        92 -> {
                            val topUpRepository = component.topUpRepository.get()
                            val converter = app.charge.CvsTopUpDetailConverter()
                            app.charge.DorvaLinDetailViewModel(
                                topUpRepository = topUpRepository,
                                converter = converter
                            )
                        }
                        93 -> {
                            val savedState = savedStateHandle
                            val topUpRepository = component.topUpRepository.get()
                            norsaFen.NorsaFenViewModel(
                                savedStateHandle = savedState,
                                topUpRepository = topUpRepository
                            )
                        }
                        // DorvaLinConverter is new per call. The saved state and the top-up
                        // repository come from the registry and the component.
                        94 -> {
                            val savedState = savedStateHandle
                            val topUpRepository = component.topUpRepository.get()
                            val converter = app.pricing.ui.DorvaLinConverter()
                            app.pricing.ui.DorvaLinScreenViewModel(
                                savedState = savedState,
                                topUpRepository = topUpRepository,
                                converter = converter
                            )
                        }
/* index 95: joins the build with the part that holds its class
                        95 -> {
                            val localStore = component.localStore.get()
                            ht.o(
                                localStore = localStore
                            )
                        }
*/
/* index 96: joins the build with the part that holds its class
                        // Has no dependencies; each get() returns a new qt.z.
                        96 -> {
                            qt.z()
                        }
*/
                        // Has no dependencies; each get() returns a new TwitterViewModel.
                        97 -> {
                            app.support.TwitterViewModel()
                        }
                        // The top-up repository is fetched before the saved state is read, but the
                        // constructor names savedState first.
                        98 -> {
                            val topUpRepository = component.topUpRepository.get()
                            val savedState = savedStateHandle
                            app.topup.sevenbank2.TopUpSevenBankWaitingViewModel(
                                savedStateHandle = savedState,
                                topUpRepository = topUpRepository
                            )
                        }
                        99 -> {
                            val eventHelper = EventHelper()
                            onboarding2.OnboardingViewModel(
                                repository = eventHelper
                            )
                        }
                        else -> { throw AssertionError(index) }
                    }
                } }
                // Index 100 gets its WalletApi from component.createWalletRetrofit() instead of
                // component.walletApi, which the other wallet branches use. The home repository
                // built here never goes through the component's walletApi provider.
                100 -> { with(module) {
                    if (index != 100) throw AssertionError(index)
                    val userRepository = component.userRepository.get()
                    // The WalletApi is requested for WalletApi::class.java on every get(). It is
                    // passed only to WalletHomeRepositoryImpl and is not handed to ir.c0 directly.
                    val walletApi = component.createWalletRetrofit().create(WalletApi::class.java)
                    dagger.internal.Preconditions.checkNotNullFromProvides(walletApi)
                    val walletHomeRepository = WalletHomeRepositoryImpl(
                        walletApi = walletApi
                    )
                    val analyticsTracker = component.analyticsTracker.get()
                    val configPrefRepository = component.configPrefService.get()
                    val toDoUiStateConverter = app.card.ui2.ToDoModuleModelConverter()
                    val bannerConverter = app.card.ui2.PrepaidBalanceConverter()
                    val formatter = app.receipt.model.ReceiptMapper()
                    // The three parts are created first because HomeStateConverter takes them in
                    // its constructor. Every get() builds its own set, including its own
                    // ReceiptMapper.
                    val homeStateConverter = wallet.home.HomeStateConverter(
                        receiptRowMapper = toDoUiStateConverter,
                        prepaidCardMapper = bannerConverter,
                        receiptMapper = formatter
                    )
                    wallet.home.WalletHomeViewModel(
                        userRepository = userRepository,
                        homePayloadSource = walletHomeRepository,
                        deepLinkRepository = deeplink.DeepLinkRepository(),
                        analytics = analyticsTracker,
                        configPrefService = configPrefRepository,
                        homeStateConverter = homeStateConverter
                    )
                } }

                else -> { throw AssertionError(index) }
            }
            // x0 is typed Any so that each branch can produce a different class. The cast hands it
            // back as T without a runtime check.
            return x0 as T
        }
    }
}
