/*
 * Builds a login screen that asks the user to accept two agreements before an external login flow
 * can start. LoginScreen gets state and callbacks from a Hilt-provided LoginViewModel. It passes
 * them, along with an intent factory from the view model's lineSdkRepository, to LoginScaffold,
 * which gives its main and error content to showRetryableContent. LoginTermsContent launches the
 * factory's intent only when both agreements are checked, and it sends the activity result to
 * uiEffects.onLoginResult. Checkbox and error state live in LoginUiState. This code only reads
 * that state and reports user actions through UiEffect callbacks.
 */
package app.auth.ui

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AlertDialog
import app.image.FirebaseImageRes
import timber.log.Timber as Logger
import app.navigation.Colors
import app.navigation.ColumnGap
import app.navigation.Defaults
import app.navigation.LinkText
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showRetryableContent
import app.navigation.bindVM
import app.profile.ActionButton
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO

/**
 * Draws one agreement row, with a link to its document below it, aligned to the end. No checked
 * state is held here: a tap anywhere on the row calls onCheckedChange with the inverse of checked,
 * and the box changes only when the caller passes a new value.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgreementCheckbox(
    checked: Boolean,
    highlighted: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    label: String,
    title: String,
    onTitleClick: () -> Unit
) {
    Column {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth().clickable {
            onCheckedChange(!checked)
        }) {
            // With minimum interactive size enforcement off, the Checkbox keeps its visual size
            // instead of being padded out to the touch-target minimum. The whole row serves as the
            // touch target instead.
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // An unchecked box is drawn in the alert color while the agreement error is shown
                val colors = if(highlighted && !checked) {
                    Logger.d("isChecked1: $checked $highlighted")
                    CheckboxDefaults.colors(uncheckedColor = Colors.SecondaryColors.alert)
                } else {
                    Logger.d("isChecked2: $checked $highlighted")
                    // Example: with showAgreementError true, termsAgreed true and privacyAgreed
                    // false, the terms box is drawn in the primary color and the privacy box in
                    // the alert color.
                    CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary)
                }
                // onCheckedChange is null, so the box itself takes no clicks. The row's clickable
                // handles every tap, and one tap toggles the value once.
                Checkbox(checked = checked, onCheckedChange = null, colors = colors)
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(label, style = MaterialTheme.typography.titleMedium)
        }
        Spacer(modifier = Modifier.height(8.dp))
        LinkText(linkText = title, modifier = Modifier.align(Alignment.End), onClick = onTitleClick)
    }
}

/**
 * Gets the view model from Hilt and connects it to navigator through bindVM before drawing the
 * scaffold.
 */
@Composable
fun LoginScreen(
    navigator: NavigationObserver<Route>
) {
    val viewModel: LoginViewModel = hiltViewModel()
    // collectAsState recomposes this screen whenever uiState emits. Its current value is read
    // through .value when it is passed on.
    val uiState = viewModel.uiState.collectAsState()
    navigator.bindVM(viewModel)

    LoginScaffold(
        uiState.value,
        viewModel.uiEffects
    ) {
        // The profile and OpenID Connect scopes, for the channel the app is set up with; the intent
        // is launched by LoginTermsContent's launcher, which hands the result to onLoginResult.
        viewModel.lineSdkRepository.createLoginIntent(it)
    }
}

/**
 * Takes plain state, callbacks and an intent factory rather than a view model, so it can be
 * composed without Hilt.
 */
@Composable
fun LoginScaffold(
    uiState: UiState<LoginUiState, ErrorModel>,
    uiEffects: UiEffect,
    createLoginIntent: (context: Context) -> Intent
) {
    // The main content is drawn only when uiState.data is non-null. The error content shows
    // AlertDialog with onErrorConfirm as its first action and an empty lambda as its second, and
    // retry is Defaults.emptyAction.
    showRetryableContent(
        uiState = uiState,
        mainContent = {
            val data = uiState.data
            if (data != null) {
                // The Box stacks the close image over the scrolling content. statusBarsPadding
                // keeps the image below the status bar, and clipping before clickable keeps its
                // ripple circular.
                Box(modifier = Modifier.fillMaxSize()) {
                    LoginTermsContent(data, uiEffects, createLoginIntent)
                    // Close button in the top end corner
                    Image(
                        painter = painterResource(2131231104),
                        contentDescription = null,
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 8.dp, end = 16.dp)
                            .size(32.dp)
                            .shadow(4.dp, CircleShape)
                            .clip(CircleShape)
                            .clickable { uiEffects.onCloseClick() }
                            .align(Alignment.TopEnd)
                    )
                }
            }
        },
        errorContent = { errorModel ->
            AlertDialog(
                errorModel,
                uiEffects.onErrorConfirm,
                {}
            )
        },
        onRetry = Defaults.emptyAction
    )
}

/**
 * Lays out the header image, the two agreement rows, the login button and the agreement error
 * message in one vertically scrolling column.
 */
@Composable
fun LoginTermsContent(
    content: LoginUiState,
    uiEffects: UiEffect,
    createLoginIntent: (context:Context) -> Intent
) {
    // The launcher is registered during composition, not in the button handler, and the same
    // registration is kept across recompositions. Every ActivityResult, whatever its result code,
    // is forwarded to onLoginResult.
    val iLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult()
    ) { result ->
        uiEffects.onLoginResult(result)
    }

    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        // This image is used for login screen
        Image(
            painter = FirebaseImageRes(FireStoreImageDTO("raffles/unauth/description.png")).painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )

        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // LocalContext can only be read in a composable scope, so it is captured here for use
            // inside the button's click lambda.
            val context = LocalContext.current
            AgreementCheckbox(
                checked = content.termsAgreed,
                highlighted = content.showAgreementError,
                onCheckedChange = uiEffects.onTermsCheckedChange,
                label = "「サンプル抽選」利用規約に同意します。",
                title = "「サンプル抽選」利用規約",
                onTitleClick = uiEffects.onTermsClick
            )
            ColumnGap(16.dp)
            AgreementCheckbox(
                checked = content.privacyAgreed,
                highlighted = content.showAgreementError,
                onCheckedChange = uiEffects.onPrivacyCheckedChange,
                label = "プライバシーポリシーに同意します。",
                title = "プライバシーポリシー",
                onTitleClick = uiEffects.onPrivacyClick
            )
            ColumnGap(16.dp)

            ActionButton("ログインして参加") {
                // The intent is built and launched only when both boxes are checked. Example: if
                // termsAgreed is true and privacyAgreed is false, onAgreementRequired is called
                // instead and nothing is launched.
                if (content.termsAgreed && content.privacyAgreed) {
                    iLauncher.launch(createLoginIntent(context))
                } else {
                    uiEffects.onAgreementRequired()
                }
            }
            // The message stays visible while showAgreementError is true. This code never clears
            // it; that depends on the state the view model emits.
            if (content.showAgreementError) {
                ColumnGap(8.dp)
                Text(
                    "利用規約とプライバシーポリシーに同意する必要があります",
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.SecondaryColors.alert,
                    style = MaterialTheme.typography.titleMedium
                )
            }
            ColumnGap(24.dp)
            // Pads the end of the scrolling column by the navigation bar height so the last items
            // can scroll clear of the bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
