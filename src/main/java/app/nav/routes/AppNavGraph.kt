package app.nav.routes

import dorvaLin.DorvaLinDetailScreen
import dorvaLin.DorvaLinFlowScreen
import dorvaLin.DorvaLinInputScreen
import dorvaLin.DorvaLinRoute
import dorvaLin.DorvaLinSelectScreen
import dorvaLin.DorvaLinTutorialScreen
import dorvaLin.NavigateToRouteAction
import app.topup.navigation.ScanScreen
import app.topup.navigation.StringNavArgumentBuilder
import app.topup.navigation.TopUpRoute
import app.topup.navigation.TutorialScreen
import app.topup.navigation.WaitingScreen
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navigation
import app.navigation.Callbacks
import app.navigation.ClickHandlerHolder
import app.navigation.EventListener
import app.handover.receive.ReceivedHistoryScreen
import app.handover.receive.ReceivedNavigationHandler
import app.incomingList.coroutines.ReceiveNavigationHandler
import app.incomingList.coroutines.TransferRoute
import app.nav.entry.EntryGraphScreen
import app.wallet.receiveall.ReceiveAllScreen
import app.tabs.NotificationArgumentsInit
import app.tabs.NotificationComposable
import app.tabs.NotificationRoute
import routefactory.CreateLoginRoute
import routefactory.CreateReceiptRoute
import routefactory.CreateRegisterPersonalInfoRoute
import routefactory.CreateWalletRoute
/* the imports of the graphs that join with the parts holding their classes
import account.AccountNavigator
import account.AccountRoute
import account.LegalComposable
import account.OtpConfirmComposable
import account.OtpConfirmExitTransition
import account.OtpConfirmPopExitTransition
import account.ResetPasswordComposable
import account.ResetPasswordExitTransition
import account.ResetPasswordPopExitTransition
import account.ResetSuccessComposable
import account.SignUpComposable
import androidx.compose.runtime.internal.composableLambdaInstance
import entry.ConfirmSolarComposable
import entry.EntryEntranceComposable
import entry.EntryGraphRoute
import entry.EntryHomeComposable
import entry.EntryNavigator
import entry.SearchLocationComposable
import intro.IntroEntranceComposable
import intro.IntroRoute
import intro.KycIntroComposable
import intro.TopUpInputApplyComposable
import app.prepaid.nav.CardIdArgumentSetter
import app.prepaid.nav.CardTokenArgumentSetter
import app.prepaid.nav.CardTypeArgumentBuilder
import app.prepaid.nav.ClearStringArgumentSetter
import app.prepaid.nav.ComposableRouteContent
import app.prepaid.nav.DefaultStringArgumentSetter
import app.prepaid.nav.EmptyStringArgumentSetter
import app.prepaid.nav.ExternalLinkComposable
import app.prepaid.nav.IssuableCardTypeRoute
import issuance.IssuanceCloseAction
import issuance.IssuanceNavigator
import app.prepaid.nav.IssuanceRoute
import app.prepaid.nav.IssueRealCardCompleteRoute
import app.prepaid.nav.KycUploadingComposable
import app.prepaid.nav.LoginRouteComposable
import app.prepaid.nav.NavArgStringConfig
import app.prepaid.nav.NavArgTypeStringConfig
import app.prepaid.nav.NavArgTypeStringConfigAlt
import app.prepaid.nav.NavGraphSingletons
import app.prepaid.nav.NavigateClearingStackComposable
import app.prepaid.nav.NavigateToPrepaidCardRoute
import app.prepaid.nav.NullableStringArgumentSetter
import app.prepaid.nav.OptionalStringArgumentSetter
import app.prepaid.nav.PrepaidActionHandlerRoute
import app.prepaid.nav.PrepaidCardCheckComposable
import app.prepaid.nav.PrepaidCardDismissComposable
import app.prepaid.nav.PrepaidCardIssuanceComposable
import app.prepaid.nav.PrepaidCardTopUpComposable
import app.prepaid.nav.RequiredStringArgumentSetter
import app.prepaid.nav.StringNavArgConfig
import kyc.KycConfirmComposable
import kyc.KycGuideComposable
import kyc.KycUploadBothComposable
import kyc.KycUploadFrontComposable
import kyc.NavigationRouteKyc
import pass.PassDetailComposable
import pass.PassEntranceComposable
import pass.PassRoute
import pass.PassTopUpFormComposable
import pass.PassTopUpResultComposable
import prepaidcardinfo.NavigationComposablePrepaidCardInfo
import prepaidcardinfo.NavigationRoutePrepaidCardInfo
import repurchase.CardEnterTransition
import repurchase.CardExitTransition
import repurchase.CardPopEnterTransition
import repurchase.CardPopExitTransition
import repurchase.ConfirmExitTransition
import repurchase.ConfirmPopExitTransition
import repurchase.PaymentEnterTransition
import repurchase.PaymentExitTransition
import repurchase.PaymentPopEnterTransition
import repurchase.PaymentPopExitTransition
import repurchase.RepurchaseCardComposable
import repurchase.RepurchaseConfirmComposable
import repurchase.RepurchasePaymentComposable
import repurchase.RepurchaseResultComposable
import repurchase.RepurchaseRoute
import repurchase.ResultEnterTransition
import repurchase.ResultPopEnterTransition
import dorvalin.NavigateToTopUpForm
import dorvaLin.DorvaLinRoute
import dorvalin.TopUpEntranceAction
import dorvalin.TopUpFormEntranceComposable
import dorvalin.TopUpFormHomeComposable
import dorvalin.TopUpFormInputComposable
import dorvalin.TopUpFormIntroductionComposable
import dorvalin.TopUpFormResultComposable
import topupscan.SessionIdArgument
import topupscan.TopUpRegisterResultComposable
import topupscan.TopUpResultComposable
import topupscan.TopUpScanCodeComposable
import topupscan.TopUpScanRoute
*/

/**
 * Registers every app destination under one nested root graph. Each helper built in this function
 * is created once per graph build and shared by every destination that receives it, so any state
 * it holds outlives a single screen. createWalletRoute and createReceiptRoute may be null; only
 * the Home destination receives them.
 */
fun NavGraphBuilder.addGraph(
    navController: NavHostController,
    systemNavigator: Callbacks,
    backNavigator: ClickHandlerHolder,
    deepLinkNavigator: EventListener,
    createLoginRoute: CreateLoginRoute,
    createRegisterPersonalInfoRoute: CreateRegisterPersonalInfoRoute,
    createWalletRoute: CreateWalletRoute?,
    createReceiptRoute: CreateReceiptRoute?
) {
    // Navigating to AppRoute.Root lands on Home. Every startDestination in this file must equal
    // the route of a direct child of that same navigation block, or entering the graph fails.
    navigation(
        startDestination = AppRoute.Home.buildRoute(),
        route = AppRoute.Root.buildRoute()
    ) {
        composable(route = AppRoute.Home.buildRoute()) {
            WalletComposable(
                    navController,
                    createWalletRoute,
                    createLoginRoute,
                    systemNavigator,
                    createReceiptRoute,
                    deepLinkNavigator
            )(this, it)
        }

        // The argument name must match the placeholder in the ReceiptList route pattern. Otherwise
        // the destination does not receive the value under that name.
        composable(
            route = AppRoute.ReceiptList.buildRoute(),
            arguments = listOf(navArgument("list_type", ReceiptArgumentSetup.NAVIGATION_ARGUMENT))
        ) {
            WalletListComposable(navController, backNavigator, systemNavigator)(this, it)
        }

        // The same rule applies here: receipt_id must match the placeholder in the ReceiptDetail
        // route pattern.
        composable(
            route = AppRoute.ReceiptDetail.buildRoute(),
            arguments = listOf(navArgument("receipt_id", WalletArgumentSetup.WALLET_ARGUMENT))
        ) {
            ActionComposable(
                    navController,
                    backNavigator,
                    deepLinkNavigator,
                    systemNavigator
            )(this, it)
        }

        // The notifications: the tabbed lists and one notification's detail.
        composable(route = NotificationRoute.ListRoute.fullRoute()) {
            NotificationComposable(
                navController,
                deepLinkNavigator,
                { navController.navigate(createLoginRoute(NotificationRoute.ListRoute.fullRoute())) },
                systemNavigator
            )(this, it)
        }

        composable(
            route = NotificationRoute.DetailRoute.fullRoute(),
            arguments = listOf(navArgument("notification_id", NotificationArgumentsInit()))
        ) {
            app.tabs.ActionComposable(systemNavigator)(this, it)
        }

        // Transfers: the waiting ones with receive-all, one handover, the received history.
        composable(route = "receive_all") { TransferRoute(ReceiveNavigationHandler(navController, systemNavigator)) }
        composable(route = "receive_all/confirm") { ReceiveAllScreen { navController.popBackStack() } }
        composable(route = "receive_h16n/{receive_h16n_id}") { EntryGraphScreen(navController, systemNavigator)(this, it) }
        composable(route = "receive_history") { ReceivedHistoryScreen(ReceivedNavigationHandler(navController, systemNavigator)) }

        // The convenience-store top-up graph: its route carries the purpose, its entrance routes on the
        // user's current request, and each next screen lands directly above the graph.
        val navigateToCvsRoute = NavigateToRouteAction(navController)
        navigation(
            startDestination = DorvaLinRoute.Entrance.getFullRoute(),
            route = DorvaLinRoute.Flow.getFullRoute()
        ) {
            composable(route = DorvaLinRoute.Entrance.getFullRoute()) {
                DorvaLinFlowScreen(navigateToCvsRoute, systemNavigator, navController)(this, it)
            }
            composable(route = DorvaLinRoute.DorvaLinTutorial.getFullRoute()) { DorvaLinDetailScreen(navController)(this, it) }
            composable(route = DorvaLinRoute.DorvaLinSelect.getFullRoute()) { DorvaLinInputScreen(navController, systemNavigator)(this, it) }
            composable(route = DorvaLinRoute.DorvaLinInput.getFullRoute()) {
                DorvaLinSelectScreen(
                    { navigateToCvsRoute(DorvaLinRoute.DorvaLinDetail.getFullRoute()) },
                    systemNavigator,
                    navController,
                    { navController.popBackStack(DorvaLinRoute.Flow.getFullRoute(), inclusive = true) }
                )(this, it)
            }
            composable(route = DorvaLinRoute.DorvaLinDetail.getFullRoute()) { DorvaLinTutorialScreen(navController, systemNavigator)(this, it) }
        }

        // The Seven Bank ATM top-up: the tutorial, the QR scan, and the waiting screen of the read
        // session, which replaces the scan above home.
        composable(route = TopUpRoute.TutorialRoute.getRoute()) { ScanScreen(navController)(this, it) }
        composable(route = TopUpRoute.ScanRoute.getRoute()) {
            WaitingScreen(navController, AppRoute.Home.buildRoute())(this, it)
        }
        composable(
            route = TopUpRoute.WaitingRoute.getRoute(),
            arguments = listOf(navArgument("session_id", StringNavArgumentBuilder))
        ) {
            TutorialScreen(navController, systemNavigator)(this, it)
        }

/* the routes that join with the parts holding their classes
        composable(
            route = AppRoute.Receipt.buildRoute(),
            content = composableLambdaInstance(
                -1966161161, true, ReceiptComposable(navController, backNavigator, systemNavigator)
            )
        )

        // Computed once so the graph registration and the nested start destination use the same
        // string.
        val prepaidCardInfoRoute = AppRoute.PrepaidCardInfo.buildRoute()
        val navigateToPrepaidCardInfo = NavigateToPrepaidCardInfo(navController)
        // The start destination is built from the raw prefix plus Entrance.path, and the Entrance
        // composable below builds the identical string. The two must stay equal. For example, a
        // path of "entrance" gives "prepaid_card_info/entrance" in both places.
        navigation(
            startDestination = "prepaid_card_info/" + NavigationRoutePrepaidCardInfo.Entrance.path,
            route = prepaidCardInfoRoute
        ) {
            composable(
                route = "prepaid_card_info/" + NavigationRoutePrepaidCardInfo.Entrance.path,
                content = composableLambdaInstance(
                    210582313, true, NavigationComposablePrepaidCardInfo(
                        navController,
                        systemNavigator,
                        navigateToPrepaidCardInfo
                    )
                )
            )

            // The KYC graph is nested inside the prepaid-card-info graph. Its entries therefore
            // sit above that graph's entry on the back stack, and it is registered under that
            // parent rather than the root.
            navigation(
                startDestination = NavigationRouteKyc.GuideRoute.buildRoute(),
                route = NavigationRouteKyc.RootRoute.buildRoute()
            ) {
                composable(
                    route = NavigationRouteKyc.GuideRoute.buildRoute(),
                    content = composableLambdaInstance(-317076153, true, KycGuideComposable(navController))
                )

                composable(
                    route = NavigationRouteKyc.UploadFrontRoute.buildRoute(),
                    content = composableLambdaInstance(120511550, true, KycUploadFrontComposable(navController))
                )

                composable(
                    route = NavigationRouteKyc.UploadBothRoute.buildRoute(),
                    content = composableLambdaInstance(1338791167, true, KycUploadBothComposable(navController))
                )

                composable(
                    route = NavigationRouteKyc.ConfirmRoute.buildRoute(),
                    content = composableLambdaInstance(-1737896512, true, KycConfirmComposable(navController))
                )
            }
        }

        // Computed once and reused both as this graph's route and as an input to several
        // destinations and helpers, so all of them follow a rename together.
        val issuanceRoute = AppRoute.PrepaidCardIssuance.buildRoute()
        val applyTaskPrimaryAction = ApplyTaskPrimaryAction(navController)
        val applyTaskSecondaryAction = ApplyTaskSecondaryAction(navController)
        val navigateToTopUpFlow = NavigateToTopUpFlow(navController)
        val navigateToPaymentRoute = NavigateToPaymentRoute(navController)
        val navigateToRouteAndPopUp = NavigateToRouteAndPopUp(navController)
        navigation(
            startDestination = IssuanceRoute.Entrance.buildRoute(),
            route = issuanceRoute
        ) {
            // Both helpers receive issuanceRoute, which keeps their reference to this graph tied
            // to the route it is registered under. They are built inside the block and shared by
            // several destinations below.
            val issuanceCloseAction = IssuanceCloseAction(navController, issuanceRoute)
            val issuanceNavigator = IssuanceNavigator(navController, issuanceRoute)

            composable(
                route = IssuanceRoute.Entrance.buildRoute(),
                content = composableLambdaInstance(
                    -1181634638, true, LoginRouteComposable(issuanceRoute, navController, createLoginRoute)
                )
            )

            composable(
                route = IssuanceRoute.NeedKyc.buildRoute(),
                content = composableLambdaInstance(94034025, true, PrepaidActionHandlerRoute(navController))
            )

            composable(
                route = IssuanceRoute.Select.buildRoute(),
                content = composableLambdaInstance(
                    1319699818, true, ComposableRouteContent(
                        issuanceRoute,
                        navController,
                        issuanceNavigator,
                        createRegisterPersonalInfoRoute
                    )
                )
            )

            // Each destination declares its own arguments. The same names appear below with
            // different configs, and each config applies only to its own destination. The names
            // must match the placeholders in this route's pattern.
            composable(
                route = IssuanceRoute.ApplyTask.buildRoute(),
                arguments = listOf(
                    navArgument("issuance_id", StringNavArgConfig),
                    navArgument("card_type", NavArgStringConfig)
                ),
                content = composableLambdaInstance(
                    -1749601685, true, PrepaidCardIssuanceComposable(
                        issuanceRoute,
                        navController,
                        applyTaskPrimaryAction,
                        applyTaskSecondaryAction,
                        navigateToTopUpFlow,
                        navigateToPaymentRoute,
                        issuanceCloseAction
                    )
                )
            )

            // The argument names match ApplyTask's, but the configs differ. Nullability or
            // defaults set here affect only InputPersonalInfo.
            composable(
                route = IssuanceRoute.InputPersonalInfo.buildRoute(),
                arguments = listOf(
                    navArgument("issuance_id", NullableStringArgumentSetter),
                    navArgument("card_type", OptionalStringArgumentSetter)
                ),
                content = composableLambdaInstance(
                    -523935892, true, PrepaidCardCheckComposable(navController, issuanceRoute)
                )
            )

            // The config for issuance_id is independent of the ones used by sibling destinations.
            composable(
                route = IssuanceRoute.InputPinCode.buildRoute(),
                arguments = listOf(navArgument("issuance_id", EmptyStringArgumentSetter)),
                content = composableLambdaInstance(
                    701729901, true, PrepaidCardDismissComposable(navController, issuanceRoute)
                )
            )

            // Both pin_code and issuance_id must appear as placeholders in the ConfirmInputPinCode
            // pattern.
            composable(
                route = IssuanceRoute.ConfirmInputPinCode.buildRoute(),
                arguments = listOf(
                    navArgument("pin_code", RequiredStringArgumentSetter),
                    navArgument("issuance_id", ClearStringArgumentSetter)
                ),
                content = composableLambdaInstance(1927395694, true, PrepaidCardTopUpComposable(navController))
            )

            // Three arguments are read from this route. fee must also be a placeholder in the
            // ConfirmApply pattern.
            composable(
                route = IssuanceRoute.ConfirmApply.buildRoute(),
                arguments = listOf(
                    navArgument("issuance_id", CardIdArgumentSetter),
                    navArgument("card_type", CardTokenArgumentSetter),
                    navArgument("fee", DefaultStringArgumentSetter)
                ),
                content = composableLambdaInstance(
                    -1141905809, true, NavigateClearingStackComposable(issuanceNavigator)
                )
            )

            // The content comes from a shared instance rather than one built here, so none of
            // addGraph's parameters are passed to it.
            composable(
                route = IssuanceRoute.CompleteApply.buildRoute(),
                content = NavGraphSingletons.composableInstance
            )

            // KycUploadStep and KycUploading declare issuance_id with different configs. Changing
            // one does not change the other.
            composable(
                route = IssuanceRoute.KycUploadStep.buildRoute(),
                arguments = listOf(navArgument("issuance_id", NavArgTypeStringConfig)),
                content = composableLambdaInstance(
                    1309425777, true, KycUploadingComposable(issuanceRoute, navController, issuanceNavigator)
                )
            )

            composable(
                route = IssuanceRoute.KycUploading.buildRoute(),
                arguments = listOf(navArgument("issuance_id", NavArgTypeStringConfigAlt)),
                content = composableLambdaInstance(
                    -2096356929, true, ExternalLinkComposable(issuanceRoute, navController, issuanceNavigator)
                )
            )

            composable(
                route = IssuanceRoute.AutoInputActivationCode.buildRoute(),
                content = composableLambdaInstance(-870691136, true, IssuableCardTypeRoute(issuanceNavigator))
            )

            composable(
                route = IssuanceRoute.InputActivationCode.buildRoute(),
                arguments = listOf(navArgument("card_type", CardTypeArgumentBuilder)),
                content = composableLambdaInstance(
                    354974657, true, IssueRealCardCompleteRoute(issuanceNavigator)
                )
            )

            // Completion goes through navigateToRouteAndPopUp. It opens PrepaidCardInfo and clears
            // this graph's destinations from the back stack.
            composable(
                route = IssuanceRoute.CompleteActivation.buildRoute(),
                content = composableLambdaInstance(
                    1580640450, true, NavigateToPrepaidCardRoute(navigateToRouteAndPopUp)
                )
            )
        }

        // The intro route is computed once and passed to the Entrance screen as well as
        // registering the graph.
        val introRoute = AppRoute.Intro.buildRoute()
        val navigateToCvsRoute = NavigateToCvsRoute(navController)
        val navigateToNamedRoute = NavigateToNamedRoute(navController)
        navigation(
            startDestination = IntroRoute.Entrance.buildRoute(),
            route = introRoute
        ) {
            composable(
                route = IntroRoute.Entrance.buildRoute(),
                content = composableLambdaInstance(
                    -386406971, true, IntroEntranceComposable(navController, introRoute, systemNavigator)
                )
            )

            // navigateToCvsRoute opens the prepaid-card-issuance graph. See its invoke.
            composable(
                route = IntroRoute.KycIntro.buildRoute(),
                content = composableLambdaInstance(
                    1600651772, true, KycIntroComposable(navigateToCvsRoute, backNavigator)
                )
            )

            // navigateToNamedRoute opens the Receipt destination in the root graph.
            composable(
                route = IntroRoute.TopUpInputApply.buildRoute(),
                content = composableLambdaInstance(
                    181327741, true, TopUpInputApplyComposable(
                        backNavigator,
                        navigateToNamedRoute,
                        systemNavigator,
                        deepLinkNavigator
                    )
                )
            )
        }

        // The entry route is computed once for the graph, the Entrance and SearchLocation screens,
        // and entryNavigator.
        val entryRoute = AppRoute.Entry.buildRoute()
        val navigateFromEntry = NavigateFromEntry(navController)
        // entryNavigator receives entryRoute. One instance is shared by EntryHome and
        // SearchLocation.
        val entryNavigator = EntryNavigator(navController, entryRoute)
        navigation(
            startDestination = EntryGraphRoute.Entrance.buildRoute(),
            route = entryRoute
        ) {
            composable(
                route = EntryGraphRoute.Entrance.buildRoute(),
                content = composableLambdaInstance(
                    -1330127527, true, EntryEntranceComposable(navController, entryRoute, systemNavigator)
                )
            )

            composable(
                route = EntryGraphRoute.EntryHome.buildRoute(),
                content = composableLambdaInstance(
                    46081474, true, EntryHomeComposable(backNavigator, systemNavigator, entryNavigator)
                )
            )

            composable(
                route = EntryGraphRoute.SearchLocation.buildRoute(),
                content = composableLambdaInstance(
                    1843531937, true, SearchLocationComposable(
                        entryRoute,
                        navController,
                        entryNavigator,
                        backNavigator,
                        navigateFromEntry,
                        systemNavigator
                    )
                )
            )

            composable(
                route = EntryGraphRoute.ConfirmSolar.buildRoute(),
                content = composableLambdaInstance(-653984896, true, ConfirmSolarComposable(navController))
            )
        }

        // topUpScanRoute registers the graph and is also passed to TopUpRegisterResultComposable,
        // so a rename reaches both.
        val topUpScanRoute = AppRoute.TopUpScan.buildRoute()
        navigation(
            startDestination = TopUpScanRoute.TopUpScanCode.buildRoute(),
            route = topUpScanRoute
        ) {
            composable(
                route = TopUpScanRoute.TopUpScanCode.buildRoute(),
                content = composableLambdaInstance(-1627321189, true, TopUpScanCodeComposable(navController))
            )

            composable(
                route = TopUpScanRoute.TopUpRegisterResult.buildRoute(),
                content = composableLambdaInstance(
                    -2012333614, true, TopUpRegisterResultComposable(navController, topUpScanRoute)
                )
            )

            // session_id must match the placeholder in the TopUpResult route pattern.
            composable(
                route = TopUpScanRoute.TopUpResult.buildRoute(),
                arguments = listOf(navArgument("session_id", SessionIdArgument)),
                content = composableLambdaInstance(
                    523273811, true, TopUpResultComposable(navController, systemNavigator)
                )
            )
        }

        // Every pass destination receives only navController and systemNavigator.
        navigation(
            startDestination = PassRoute.Entrance.buildRoute(),
            route = PassRoute.Graph.buildRoute()
        ) {
            composable(
                route = PassRoute.Entrance.buildRoute(),
                content = composableLambdaInstance(
                    -80881267, true, PassEntranceComposable(navController, systemNavigator)
                )
            )

            composable(
                route = PassRoute.TopUpForm.buildRoute(),
                content = composableLambdaInstance(
                    974279876, true, PassTopUpFormComposable(navController, systemNavigator)
                )
            )

            composable(
                route = PassRoute.TopUpResult.buildRoute(),
                content = composableLambdaInstance(
                    406307653, true, PassTopUpResultComposable(navController, systemNavigator)
                )
            )

            composable(
                route = PassRoute.Detail.buildRoute(),
                content = composableLambdaInstance(
                    -161664570, true, PassDetailComposable(navController, systemNavigator)
                )
            )
        }

        // Transitions not passed to composable stay null and fall back to the NavHost's own
        // transitions. Confirm sets only exit transitions, Result sets only enter transitions, and
        // Payment and Card set all four.
        navigation(
            startDestination = RepurchaseRoute.Confirm.buildRoute(),
            route = RepurchaseRoute.Graph.buildRoute()
        ) {
            composable(
                route = RepurchaseRoute.Confirm.buildRoute(),
                exitTransition = ConfirmExitTransition,
                popExitTransition = ConfirmPopExitTransition,
                content = composableLambdaInstance(1749857615, true, RepurchaseConfirmComposable(navController))
            )

            composable(
                route = RepurchaseRoute.Payment.buildRoute(),
                enterTransition = PaymentEnterTransition,
                exitTransition = PaymentExitTransition,
                popEnterTransition = PaymentPopEnterTransition,
                popExitTransition = PaymentPopExitTransition,
                content = composableLambdaInstance(433562744, true, RepurchasePaymentComposable(navController))
            )

            composable(
                route = RepurchaseRoute.Card.buildRoute(),
                enterTransition = CardEnterTransition,
                exitTransition = CardExitTransition,
                popEnterTransition = CardPopEnterTransition,
                popExitTransition = CardPopExitTransition,
                content = composableLambdaInstance(-603447657, true, RepurchaseCardComposable(navController))
            )

            composable(
                route = RepurchaseRoute.Result.buildRoute(),
                enterTransition = ResultEnterTransition,
                popEnterTransition = ResultPopEnterTransition,
                content = composableLambdaInstance(-1640458058, true, RepurchaseResultComposable(navController))
            )
        }

        // loginAction reuses the createLoginRoute factory that Home and the issuance Entrance also
        // receive. accountNavigator is one instance shared by OtpConfirm and ResetPassword.
        val loginAction = LoginAction(navController, createLoginRoute)
        val accountNavigator = AccountNavigator(navController)
        navigation(
            startDestination = AccountRoute.SignUp.buildRoute(),
            route = AccountRoute.Graph.buildRoute()
        ) {
            composable(
                route = AccountRoute.SignUp.buildRoute(),
                content = composableLambdaInstance(245921831, true, SignUpComposable(navController))
            )

            composable(
                route = AccountRoute.Legal.buildRoute(),
                content = composableLambdaInstance(-39352176, true, LegalComposable(navController, loginAction))
            )

            // Only exit transitions are set here, so enter transitions come from the NavHost
            // defaults.
            composable(
                route = AccountRoute.OtpConfirm.buildRoute(),
                exitTransition = OtpConfirmExitTransition,
                popExitTransition = OtpConfirmPopExitTransition,
                content = composableLambdaInstance(722529135, true, OtpConfirmComposable(accountNavigator))
            )

            composable(
                route = AccountRoute.ResetPassword.buildRoute(),
                exitTransition = ResetPasswordExitTransition,
                popExitTransition = ResetPasswordPopExitTransition,
                content = composableLambdaInstance(1484410446, true, ResetPasswordComposable(accountNavigator))
            )

            composable(
                route = AccountRoute.ResetSuccess.buildRoute(),
                content = composableLambdaInstance(-2048675539, true, ResetSuccessComposable(navController))
            )
        }
*/
    }
}
