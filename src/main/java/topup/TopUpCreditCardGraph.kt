/*
 * Builds a nested navigation graph of three destinations around a card on file. The entrance loads
 * the card through a view model scoped to the graph's back-stack entry, then replaces itself with
 * either the card-entry host or the amount input. The input reads that same graph-scoped view
 * model to hand the card to its own TopUpViewModel, draws the balance, amount field, presets and
 * dialogs from that view model's state, and routes its actions through TopUpInputNavigator. Both
 * navigators can restart the graph from its entrance, which fetches the card again, or hand
 * control back through the Callbacks taken from LocalCallbacks.
 */
package topup

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.ui.platform.LocalFocusManager
import app.topup.limit.AlmostTopUpLimitBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.browser.openLink
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.cardentry.TopUpCardSingletons
import app.cardentry.TopUpNavigationEvent
import app.cardentry.showCardEntryHost
import app.dialog.LoadingScreen
import app.locals.LocalCallbacks
import app.navigation.Callbacks
import app.navigation.NavigationObserver
import app.navigation.TextFieldWithPlaceholder
import app.navigation.bindVM
import app.topup.limit.OnResumeEffect
import kotlinx.coroutines.launch

/**
 * GRAPH is both the nested graph's route and the back-stack entry the shared view model lives on;
 * the other routes prefix it, so ENTRANCE is "top_up_credit_card/entrance".
 */
private const val GRAPH = "top_up_credit_card"
private const val ENTRANCE = "$GRAPH/entrance"
private const val ADD_CREDIT_CARD = "$GRAPH/add_credit_card"
private const val INPUT = "$GRAPH/input"

/**
 * The credit-card top-up (the wallet home's "add balance" sheet opens it): the entrance reads the
 * card on file and leads to the card registration or to the amount input.
 */
fun NavGraphBuilder.addTopUpCreditCardGraph(navController: NavHostController) {
    // Entering by GRAPH lands on ENTRANCE; within this file the other two routes are reached only
    // from the entrance's redirect or the navigators.
    navigation(startDestination = ENTRANCE, route = GRAPH) {
        composable(ENTRANCE) { TopUpCreditCardEntrance(navController, it) }
        composable(ADD_CREDIT_CARD) {
            val callbacks = LocalCallbacks.current
            showCardEntryHost(remember { CardEntryNavigator(navController, callbacks) })
        }
        composable(INPUT) { TopUpCreditCardInput(navController, it) }
    }
}

/** Starts the credit-card top-up over from its entrance, which reads the card on file again. */
private fun NavHostController.restartEntrance() = navigate(GRAPH) { popUpTo(GRAPH) { inclusive = true } }

@Composable
private fun entranceViewModel(navController: NavHostController, entry: NavBackStackEntry): TopUpCreditCardEntranceViewModel {
    // Keyed on entry so the lookup is redone for a new destination entry; getBackStackEntry throws
    // when GRAPH is not on the back stack, so both screens must sit inside the nested graph.
    val graphEntry = remember(entry) { navController.getBackStackEntry(GRAPH) }
    // Owning the view model by the graph entry gives the entrance and the input one shared
    // TopUpCreditCardEntranceViewModel, which is how the input sees the card the entrance loaded.
    return hiltViewModel(graphEntry)
}

@Composable
private fun TopUpCreditCardEntrance(navController: NavHostController, entry: NavBackStackEntry) {
    val viewModel = entranceViewModel(navController, entry)
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on the view model, so it runs once per instance; load also returns early while a load
    // is already running.
    LaunchedEffect(viewModel) { viewModel.load() }
    // Reruns when the payload changes and does nothing while it is still null.
    LaunchedEffect(state.data) {
        val payload = state.data ?: return@LaunchedEffect
        // No card goes to ADD_CREDIT_CARD, a card goes to INPUT; popping ENTRANCE inclusively
        // means back from either target skips the spinner instead of redirecting again.
        navController.navigate(if (payload.topUpCard == null) ADD_CREDIT_CARD else INPUT) { popUpTo(ENTRANCE) { inclusive = true } }
    }
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    // Both dialog buttons pop the back stack; the only error load sets is
    // FullScreenFetchCreditCardsError.
    state.exception?.let { error ->
        app.dialog.AlertDialog(error, { navController.popBackStack() }, { navController.popBackStack() })
    }
}

private class CardEntryNavigator(private val navController: NavHostController, private val callbacks: Callbacks) :
    NavigationObserver<TopUpNavigationEvent> {
    override fun onNavigate(action: TopUpNavigationEvent) = onAction(action)

    override fun onAction(action: TopUpNavigationEvent) {
        when (action) {
            TopUpNavigationEvent.Up -> navController.popBackStack()
            // Popping GRAPH inclusively drops its entry, clearing the shared view model, so the
            // new entrance starts a fresh load of the card.
            TopUpNavigationEvent.RestartEntrance -> navController.restartEntrance()
            // onDismiss and onPrimary return a function, which the second pair of parentheses
            // calls.
            TopUpNavigationEvent.Restart -> callbacks.onDismiss()()
            TopUpNavigationEvent.Reset -> callbacks.onPrimary()()
            is TopUpNavigationEvent.ChromeTab -> navController.context.openLink(action.kifutownUrl)
        }
    }
}

private class TopUpInputNavigator(private val navController: NavHostController, private val context: Context, private val callbacks: Callbacks) :
    NavigationObserver<TopUpInputAction> {
    override fun onNavigate(action: TopUpInputAction) = onAction(action)

    override fun onAction(action: TopUpInputAction) {
        when (action) {
            TopUpInputAction.Up -> navController.popBackStack()
            TopUpInputAction.RestartTopUpEntrance -> navController.restartEntrance()
            TopUpInputAction.AddCreditCard -> navController.navigate(ADD_CREDIT_CARD)
            TopUpInputAction.Restart -> callbacks.onDismiss()()
            TopUpInputAction.Reset -> callbacks.onPrimary()()
            TopUpInputAction.ReIssue -> Unit
            // The card issuer's 3-D Secure page opens in the browser; coming back polls the top-up.
            is TopUpInputAction.OpenTds ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TopUpCreditCardInput(navController: NavHostController, entry: NavBackStackEntry) {
    // The graph-scoped entrance view model, not a new one, so card is what the entrance loaded.
    val entrance = entranceViewModel(navController, entry)
    // Without an owner argument, TopUpViewModel belongs to this INPUT entry, so it is dropped when
    // the input leaves the stack.
    val viewModel: TopUpViewModel = hiltViewModel()
    // Runs on each recomposition; a null card leaves topUpCard as it was.
    entrance.card?.let { viewModel.topUpCard = it }
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val focusManager = LocalFocusManager.current
    // On entering, and on coming back from the 3-D Secure page, the lambda decides what to load.
    OnResumeEffect(viewModel) { scope.launch { OnEnterSuspendLambda(viewModel)(this) } }
    val context = LocalContext.current
    val callbacks = LocalCallbacks.current
    // Keyed on viewModel, one navigator is kept per TopUpViewModel rather than rebuilt on every
    // recomposition.
    remember(viewModel) { TopUpInputNavigator(navController, context, callbacks) }.bindVM(viewModel)

    val state by viewModel.uiStateFlow.collectAsState()
    val actions = viewModel.actionHandlers
    // The confirm and delete dialogs are local UI flags, not view model state, so they reset when
    // the destination leaves composition.
    var confirming by remember { mutableStateOf(false) }
    var deleting by remember { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = TopUpCardSingletons.titleComposable,
                navigationIcon = { IconButton(onClick = actions.onBack, content = TopUpInputComposables.loadingIndicatorLambda) },
            )
        },
    ) { padding ->
        val data = state.data
        // While TopUpViewModel has no data only the spinner fills the body; the dialogs further
        // down are still evaluated.
        if (data == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        } else {
            Column(Modifier.fillMaxSize().padding(padding).padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // %,d groups thousands, so a balance of 12345 is shown as 12,345.
                Text("残高 ${"%,d".format(data.balance)}円", style = MaterialTheme.typography.body2)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(data.cardInfoText, Modifier.weight(1f), style = MaterialTheme.typography.body1)
                    TextButton(onClick = { deleting = true }) { Text("カードを変更") }
                }
                TopUpInputComposables.amountInputTitleLambda()
                // An amount of 0 gives empty text, so the placeholder shows instead of a 0.
                TextFieldWithPlaceholder(
                    modifier = Modifier.fillMaxWidth(),
                    onValueChange = actions.amountChanged,
                    placeholderText = "金額を入力",
                    textFieldValue = if (data.inputAmount == 0) "" else data.inputAmount.toString(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    data.presetAmounts.forEach { amount ->
                        OutlinedButton(onClick = { actions.onDeleteCancel(amount) }) { Text("+${"%,d".format(amount)}円") }
                    }
                }
                data.rangeErrorMessage?.let { Text(it, color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption) }
                // Tapping only raises the confirm dialog; the charge itself starts from that
                // dialog's confirm button, and the button model gets isInputWithinRange.
                AppButton.filled(
                    Modifier.fillMaxWidth(),
                    AppButtonModel("チャージする", AppButtonSize.Large, { confirming = true }, data.isInputWithinRange),
                )
            }
        }
        if (confirming) {
            AlertDialog(
                onDismissRequest = { confirming = false },
                title = TopUpInputComposables.chargeFromCardPromptLambda,
                text = TopUpInputComposables.chargeNoticeLambda,
                confirmButton = { TextButton(onClick = { confirming = false; actions.onChargeConfirm() }, content = TopUpInputComposables.chargeButtonLambda) },
                dismissButton = { TextButton(onClick = { confirming = false }, content = TopUpInputComposables.cancelButtonLambda) },
            )
        }
        // Card deletion gets its own confirmation, opened by the button beside the card text;
        // confirm clears the flag, then calls onDeleteConfirm.
        if (deleting) {
            AlertDialog(
                onDismissRequest = { deleting = false },
                title = TopUpInputComposables.deleteCardPromptLambda,
                text = TopUpInputComposables.deleteCardBodyLambda,
                confirmButton = { TextButton(onClick = { deleting = false; actions.onDeleteConfirm() }, content = TopUpInputComposables.deleteButtonLambda) },
                dismissButton = { TextButton(onClick = { deleting = false }, content = TopUpInputComposables.cancelDeleteButtonLambda) },
            )
        }
        // The safe call keeps this false while data is null; CompleteTopUp is the single
        // TopUpStep, and the text reuses inputAmount, so 5000 shows as 5,000.
        if (data?.topUpCreditCardInputDialog == TopUpStep.CompleteTopUp) {
            AlertDialog(
                onDismissRequest = actions.onClose,
                title = { Text("チャージが完了しました") },
                text = { Text("${"%,d".format(data.inputAmount)}円をチャージしました。") },
                confirmButton = { TextButton(onClick = actions.onClose) { Text("閉じる") } },
            )
        }
        state.exception?.let { error -> app.dialog.AlertDialog(error, actions.onDeleteCard, { actions.dismissError() }) }
        // Gated on data, so the overlay never stacks on the first-load spinner; with data, loading
        // covers the form.
        if (state.loading && data != null) LoadingScreen()
        // Near the total limit the input opens the reissue sheet.
        ModalBottomSheetLayout({ AlmostTopUpLimitBottomSheet(scope, sheetState, actions.onCancel) }, sheetState = sheetState) {}
        // Keyed on the sheet type, so topUpCardInputEffect runs on each change, receiving null
        // while data is missing.
        LaunchedEffect(data?.currentBottomSheetType) { topUpCardInputEffect(data?.currentBottomSheetType, focusManager, sheetState) }
    }
}
