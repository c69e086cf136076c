/*
 * Builds the credit-card registration screen in Compose. A host composable obtains the Hilt view
 * model, collects its UI state and passes it, with the view model's callbacks, to a scaffold. The
 * scaffold shows a titled page with a back button. It renders the form only once the state carries
 * data, draws a loading screen over it while loading, and shows an alert on error. The form stacks
 * a brand notice, the card number, expiry and security code fields and a charge notice in a
 * scrollable column, with the submit button pinned to the bottom. Each callback member is called
 * to obtain the handler lambda it returns.
 */
package app.cardentry

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.TextFieldWithPlaceholder
import app.navigation.TextFieldWithValue
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.button.AppButton
import app.button.AppButtonModel
import app.button.AppButtonSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.toSize
import jp.co.lorrefen.kifutown.R

/**
 * Static bordered box that centres a caption above the accepted-brands image; it takes no state
 * and has no actions.
 */
@Composable
fun showAvailableBrandsNotice() {
    Column(
        modifier = run {
            val shape = RoundedCornerShape(8.0.dp)
            Modifier.fillMaxWidth().border(1.0.dp, Colors.SecondaryColors.secondaryContainer, shape)
                .padding(vertical = 16.0.dp)
        },
        verticalArrangement = Arrangement.spacedBy(12.0.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "ご利用可能なブランド", style = MaterialTheme.typography.bodySmall)
        Image(painter = painterResource(R.drawable.ic_brands_topup_add_credit_card), contentDescription = null)
    }
}

/**
 * Security code field with a heading row; unlike the other two fields it passes the raw string, so
 * the caret is not forced to the end.
 */
@Composable
fun showSecurityCodeInput(
    modifier: Modifier,
    value: String,
    onValueChange: (String) -> Unit,
    onDone: () -> Unit
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.0.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1 with fill lets the heading take all the width the 16dp icon leaves, which
            // pushes the icon to the row's end.
            Text(
                text = "セキュリティコード",
                modifier = Modifier.weight(1.0f, true),
                style = MaterialTheme.typography.titleMedium
            )
            // Tapping this info icon is the only path to onDone; the text field itself does not
            // call it.
            Image(
                painter = painterResource(R.drawable.ic_cvc_info),
                contentDescription = null,
                modifier = Modifier.size(16.0.dp).clickable { onDone() })
        }
        TextFieldWithPlaceholder(
            modifier = Modifier.fillMaxWidth(),
            textFieldValue = value,
            onValueChange = onValueChange,
            placeholderText = "例)123",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}

/**
 * Card number field that spans the full width.
 */
@Composable
fun showCardNumberInput(value: String, onValueChange: (String) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.0.dp)
    ) {
        Text(text = "クレジットカード番号", style = MaterialTheme.typography.titleMedium)
        // The value is rebuilt each recomposition with the caret at its end. If the view model
        // reformats the text, for example by inserting spaces, typing continues after the last
        // character. A caret the user moves is placed back at the end on the next recomposition.
        TextFieldWithValue(
            modifier = Modifier.fillMaxWidth(),
            textFieldValue = TextFieldValue(value, TextRange(value.length)),
            onValueChange = onValueChange,
            placeholderText = "例)1234 5678 9123 4567",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}

/**
 * Expiry field; the caller's modifier carries the row weight, so this column fills only its share.
 */
@Composable
fun showExpiryInput(modifier: Modifier, value: String, onValueChange: (String) -> Unit) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.0.dp)
    ) {
        Text(text = "有効期限(月/年)", style = MaterialTheme.typography.titleMedium)
        TextFieldWithValue(
            modifier = Modifier.fillMaxWidth(),
            textFieldValue = TextFieldValue(value, TextRange(value.length)),
            onValueChange = onValueChange,
            placeholderText = "例) 07/25",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}

/**
 * Bordered row with an information icon and a fixed notice text; it has no inputs or actions.
 */
@Composable
fun showChargeCardNotice() {
    Row(
        modifier = Modifier.fillMaxWidth()
            .border(1.0.dp, Colors.SecondaryColors.secondaryContainer, RoundedCornerShape(8.0.dp))
            .padding(16.0.dp)
    ) {
        Image(
            painter = painterResource(R.drawable.ic_information),
            contentDescription = null,
            modifier = Modifier.size(20.0.dp)
        )
        Spacer(modifier = Modifier.width(12.0.dp))
        Text(
            text = "チャージに使うクレジットカードは、本人認証サービス(3Dセキュア)の登録が必要です。",
            color = Colors.SecondaryColors.onSecondaryContainer,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * The view model is scoped by Hilt to the current navigation entry. collectAsState recomposes this
 * host on every emitted state. bindVM runs after the scaffold is composed, on every recomposition
 * of this host.
 */
@Composable
internal fun showCardEntryHost(navigator: NavigationObserver<TopUpNavigationEvent>) {
    val viewModel = hiltViewModel<TopUpCreditCardAddCreditCardViewModel>()
    val state = viewModel.state.collectAsState()
    showCardEntryScaffold(state.value, viewModel.callbacks)
    navigator.bindVM(viewModel)
}

/**
 * Maps one UiState onto the titled layout: data drives the form, loading adds an overlay and an
 * error opens a dialog.
 */
@Composable
internal fun showCardEntryScaffold(
    state: UiState<TopUpAddCreditCardState, CardErrorCode>,
    callbacks: TopUpCardCallbacks
) {
    showTitledContent(
        uiState = state,
        title = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // onBackClick() is evaluated during composition and its returned lambda becomes
                // the click handler.
                IconButton(onClick = callbacks.onBackClick()) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
                Text(text = "クレジットカード登録")
            }
        },
        mainContent = {
            val formState = state.data
            if (formState != null) {
                // The form is skipped entirely while data is null, so a loading state with no data
                // shows no form and no overlay here.
                showRegistrationForm(formState, callbacks)
                if (state.loading) {
                    // Drawn after the form inside the same content, so it sits on top of the form
                    // rather than replacing it.
                    LoadingScreen()
                }
            }
        },
        errorContent = { error -> AlertDialog(error, { callbacks.onRetry()() }, {}) },
        onRetry = {}
    )
}

/**
 * The box holds two layers: the scrolling form fills the area, and the submit button is aligned
 * over its bottom edge.
 */
@Composable
internal fun showRegistrationForm(formState: TopUpAddCreditCardState, callbacks: TopUpCardCallbacks) {
    Box(
        modifier = Modifier.fillMaxSize().padding(top = 24.0.dp).padding(horizontal = 24.0.dp).navigationBarsPadding().imePadding()
    ) {
        // Starts at zero, so the first frame has no bottom padding until onSizeChanged reports the
        // real size.
        var buttonSize by remember { mutableStateOf(Size.Zero) }
        val density = LocalDensity.current
        // The form keeps clear of the button drawn over its bottom edge.
        val buttonHeight by remember(density) { derivedStateOf { with(density) { buttonSize.height.toDp() } } }
        // Bottom padding equal to the button height lets the last notice scroll clear of the
        // overlapping button. Example: a 168px button at density 3 gives 56dp of padding.
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(bottom = buttonHeight)
        ) {
            showAvailableBrandsNotice()
            Spacer(modifier = Modifier.height(24.0.dp))
            showCardNumberInput(formState.cardNumber, callbacks.onCardNumberChange())
            Spacer(modifier = Modifier.height(16.0.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.0.dp)
            ) {
                // Expiry and security code each take weight 1, so they split the row width equally
                // after the 8dp gap.
                showExpiryInput(
                    modifier = Modifier.weight(1.0f, true),
                    value = formState.expire,
                    onValueChange = callbacks.onExpireChange()
                )
                showSecurityCodeInput(
                    modifier = Modifier.weight(1.0f, true),
                    value = formState.cvc,
                    onValueChange = callbacks.onCvcChange(),
                    onDone = callbacks.onSecurityCodeInfo()
                )
            }
            Spacer(modifier = Modifier.height(24.0.dp))
            showChargeCardNotice()
        }
        // onSizeChanged comes after the 24dp padding, so the size it records excludes that gap.
        // formState.isValid is passed as the model's last argument alongside the submit handler.
        AppButton.filled(
            Modifier.align(Alignment.BottomCenter).padding(bottom = 24.0.dp).fillMaxWidth().onSizeChanged { buttonSize = it.toSize() },
            AppButtonModel("登録する", AppButtonSize.Large, callbacks.onSubmit(), formState.isValid)
        )
    }
}
