/*
 * Draws a login-and-join screen in Jetpack Compose. `LoginRoute` gets a Hilt view model, collects
 * its state stream and hands the state, the effect callbacks and the view model's intent builder
 * to `LoginContent`. `LoginContent` picks between the form and an error view through
 * `showRetryableContent`. `LoginForm` launches the intent from `createLineLoginIntent` only once
 * both agreement boxes are ticked, and returns the activity result through `effect.onLoginResult`.
 * The rows and checkbox composables above are the shared building blocks of that form.
 */
package app.login

import android.content.Context
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.Colors
import app.navigation.ColumnGap
import app.navigation.Defaults
import app.navigation.LinkText
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.profile.ActionButton
import timber.log.Timber as Logger

/**
 * A titled, bordered row that is clickable across its whole width. `clip` comes before `clickable`
 * so the ripple keeps the rounded corners, and `padding` comes after it so the padded area also
 * takes touches.
 */
@Composable
fun ClickableInfoRow(title: String, value: String, onClick: () -> Unit) {
    Column {
        Text(
            title,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.subtitle2
        )
        ColumnGap(8.dp)
        // `background` and `border` are each given the 12.dp shape, so the card keeps its rounded
        // look apart from the clip.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.cardBackground, RoundedCornerShape(12.dp))
                .border(1.dp, Colors.BorderColors.primary, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClick() }
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                value,
                color = Colors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.subtitle2
            )
            Image(
                painterResource(2131231084),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
    }
}

/**
 * The same card layout as `ClickableInfoRow`, but with no click handler and no trailing image, so
 * it only shows text.
 */
@Composable
fun InfoRow(title: String, value: String) {
    Column {
        Text(
            title,
            modifier = Modifier.fillMaxWidth(),
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.subtitle2
        )
        ColumnGap(8.dp)
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Colors.cardBackground, RoundedCornerShape(12.dp))
                .border(1.dp, Colors.BorderColors.primary, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .padding(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                value,
                color = Colors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.subtitle2
            )
        }
    }
}

/**
 * A checkbox row with a link below it. `enabled` does not disable anything. It only picks the
 * colour of an unticked box, and `LoginForm` passes `showAgreementError` for it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AgreementCheckbox(
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    linkText: String,
    onLinkClick: () -> Unit
) {
    Column {
        // The whole row takes the click and sends the inverse of `checked`. For example, `checked
        // = false` calls `onCheckedChange(true)`. The parent must feed the new value back in, or
        // the box does not change.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onCheckedChange(!checked) },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Drops the checkbox's minimum touch target so it lines up with the text
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // The alert colour is used only when `enabled` is true and the box is unticked.
                // Every other case uses the theme's primary colour for the ticked state.
                val colors = if (enabled && !checked) {
                    Logger.d("isChecked1: $checked $enabled")
                    CheckboxDefaults.colors(uncheckedColor = Colors.SecondaryColors.alert)
                } else {
                    Logger.d("isChecked2: $checked $enabled")
                    CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
                }
                // `onCheckedChange = null` leaves the checkbox with no click handling of its own,
                // so a tap on it is handled by the row's `clickable`.
                Checkbox(checked = checked, onCheckedChange = null, colors = colors)
            }
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                style = MaterialTheme.typography.subtitle2
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The link has its own click target, so a tap on it opens the link without toggling the
        // box.
        LinkText(Modifier.align(Alignment.End), onLinkClick, linkText)
    }
}

/**
 * Entry point for this screen from navigation. Hilt scopes the view model to the current
 * navigation destination, so it is kept across recompositions.
 */
@Composable
fun LoginRoute(navigator: NavigationObserver<ItemDetail>) {

    val viewModel: ConfirmApplyViewModel = hiltViewModel()
    // `collectAsStateWithLifecycle` stops collecting while the lifecycle is below STARTED, and
    // each new state triggers recomposition.
    val state = viewModel.state.collectAsStateWithLifecycle()
    navigator.bindVM(viewModel)

    // `onLogin` is a function reference, so the intent is built only when the button is pressed,
    // with the Context it is given then.
    LoginContent(
        state = state.value,
        effect = viewModel.effect,
        onLogin = viewModel::createLineLoginIntent
    )

}


/**
 * The success branch draws nothing while `state.data` is null. The error branch shows
 * `LoginErrorContent` wired to `effect.onRetry`.
 */
@Composable
fun LoginContent(
    state: UiState<LoginFormState, LoginErrorModel>,
    effect: LoginEffect,
    onLogin: (Context) -> Intent
) {
    showRetryableContent(
        state,
        {
            val form = state.data
            if (form != null) {
                // The close image is declared after `LoginForm` inside the Box, so it is drawn on
                // top of the form at the top-end corner.
                Box(Modifier.fillMaxSize()) {
                    LoginForm(form, effect, onLogin)
                    // `statusBarsPadding` is applied first, so the button sits below the status
                    // bar. `clip` comes before `clickable`, so the ripple stays circular.
                    Image(
                        painterResource(2131231104),
                        contentDescription = null,
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 8.dp, end = 16.dp)
                            .size(32.dp)
                            .shadow(4.dp, CircleShape)
                            .clip(CircleShape)
                            .clickable { effect.onCloseClick() }
                            .align(Alignment.TopEnd)
                    )
                }
            }
        },
        { errorModel ->
            LoginErrorContent(errorModel, effect.onRetry) {}
        },
        Defaults.emptyAction
    )
}

/**
 * Renders the form and decides whether to start the login activity. The checkbox states and the
 * warning all come from `form`, so every change has to come back through a new `LoginFormState`.
 */
@Composable
fun LoginForm(
    form: LoginFormState,
    effect: LoginEffect,
    onLogin: (Context) -> Intent
) {
    // The launcher is remembered across recompositions. Whatever result the launched activity
    // returns, including a cancellation, is passed unchanged to `effect.onLoginResult`.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        effect.onLoginResult(result)
    }
    Box(Modifier.fillMaxSize()) {
        // A full-screen background image at 10% opacity, cropped to fill the screen, drawn behind
        // the scrolling column.
        Image(
            painterResource(2131231004),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().alpha(0.1f),
            contentScale = ContentScale.Crop
        )
        // Horizontal padding is applied before `statusBarsPadding` and scrolling, so the whole
        // scrolled content stays inset by 24.dp on each side.
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The Context is read during composition and is later used by the button's click
            // lambda to build the intent.
            val context = LocalContext.current
            ColumnGap(64.dp)
            Image(
                painterResource(2131231214),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            ColumnGap(30.dp)
            InfoRow(title = "主催者", value = "株式会社SAMPLEBANK")
            ColumnGap(30.dp)
            InfoRow(
                title = "参加条件",
                value = "・日本在住の方かつ「山田太郎公式LINEアカウント」を友だち追加している方\n・「山田じゃんけん」利用規約およびプライバシーポリシーに同意された方"
            )
            ColumnGap(10.dp)
            Text(
                text = "※参加するには LINEのログインが必要です。\n" +
                        "※賞金の受取りには SAMPLE IDの登録が必要です。",
                modifier = Modifier.fillMaxWidth(),
                color = Colors.SecondaryColors.subdued,
                style = MaterialTheme.typography.caption
            )
            ColumnGap(30.dp)
            ClickableInfoRow(title = "関連情報", value = "山田じゃんけんガイド", onClick = effect.onGuideClick)

            ColumnGap(30.dp)

            // Both checkboxes get the same `showAgreementError` flag, so both unticked boxes
            // switch to the alert colour together.
            AgreementCheckbox(
                checked = form.termsAccepted,
                enabled = form.showAgreementError,
                onCheckedChange = effect.onTermsCheckedChange,
                text = "「山田じゃんけん」利用規約に同意します。",
                linkText = "「山田じゃんけん」利用規約",
                onLinkClick = effect.onTermsClick
            )

            ColumnGap(16.dp)

            AgreementCheckbox(
                checked = form.privacyAccepted,
                enabled = form.showAgreementError,
                onCheckedChange = effect.onPrivacyCheckedChange,
                text = "プライバシーポリシーに同意します。",
                linkText = "プライバシーポリシー",
                onLinkClick = effect.onPrivacyPolicyClick
            )
            ColumnGap(16.dp)

            // The intent is launched only when both flags are true. If either is false,
            // `onAgreementRequired` is called, and the warning below appears if that turns on
            // `showAgreementError`.
            ActionButton("ログインして参加") {
                if (form.termsAccepted && form.privacyAccepted) {
                    launcher.launch(onLogin(context))
                } else {
                    effect.onAgreementRequired()
                }
            }

            // warning shown while the agreements are missing
            if (form.showAgreementError) {
                ColumnGap(8.dp)
                Text(
                    text = ("利用規約とプライバシーポリシーに同意する必要があります"),
                    modifier = Modifier.fillMaxWidth(),
                    color = Colors.SecondaryColors.alert,
                    style = MaterialTheme.typography.subtitle2
                )
            }

            ColumnGap(24.dp)
            // This spacer's height equals the navigation bar inset, so the end of the scrolling
            // content can be moved clear of the navigation bar.
            Spacer(modifier = Modifier.navigationBarsPadding())
        }
    }
}
