/*
 * Builds the card reissue screen in Compose. CardIssueNavigation obtains the Hilt ViewModel,
 * collects its state and hands that state with the ViewModel's listeners to CardIssueHost. It then
 * binds the navigator to that same ViewModel. CardIssueHost passes the state to showTitledContent
 * with a title, a back button, the option list plus a loading overlay, an error slot and a retry
 * handler. CardTypeOptions shows an intro text and two OptionCard entries, one for a real card and
 * one for a virtual card, each wired to a different callback.
 */
package card.issue

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Colors as AppColors
import app.navigation.Defaults
import app.navigation.NavigationObserver
import app.ui.PrimaryButton
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.dialog.AlertDialog as ErrorContent
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.foundation.layout.navigationBarsPadding
import app.dialog.LoadingScreen
import app.text.buttonLabel

/**
 * Bordered card with a full-width image, three lines of text and a select button. Clip and border
 * use the same 8dp rounded shape, so the image corners follow the outline.
 */
@Composable
fun OptionCard(
    modifier: Modifier = Modifier,
    painter: Painter,
    title: String,
    subtitle: String,
    description: String,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, AppColors.BorderColors.border, RoundedCornerShape(8.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image is decorative, so it has no content description. FillWidth scales it to the
        // card width and keeps its aspect ratio, so its height follows the source image.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(Modifier.height(24.dp))
        Text(
            text = title,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = AppColors.SecondaryColors.secondary,
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = subtitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            color = AppColors.SecondaryColors.secondary,
            style = MaterialTheme.typography.h6
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = description,
            modifier = Modifier.padding(horizontal = 24.dp),
            color = AppColors.SecondaryColors.tertiary,
            style = MaterialTheme.typography.subtitle2
        )
        Spacer(Modifier.height(12.dp))
        // The button is the card's only clickable element. Its label is fixed, so every card shows
        // the same select text.
        PrimaryButton(
            buttonLabel("カードを選択する"),
            Modifier.padding(horizontal = 24.dp),
            onClick = onClick
        )
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun CardIssueNavigation(
    navigator: NavigationObserver<IssueEvent>,
) {
    // The ViewModel comes from the current Hilt-aware owner. Collecting its StateFlow recomposes
    // the host whenever a new UiState is emitted.
    val viewModel = hiltViewModel<ReissueViewModel>()
    val state by viewModel.state.collectAsState()
    CardIssueHost(state, viewModel.viewEventListeners)
    navigator.bindVM(viewModel)
}

@Composable
fun CardIssueHost(
    state: UiState<Unit, ReissueErrorType>,
    callbacks: CardIssueCallbacks
) {
    // The title, back button, main content and error slots are all supplied as composable lambdas.
    // The whole state is passed through as well.
    showTitledContent(
        uiState = state,
        title = {
            Text(
                text = "再発行",
                color = AppColors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.h5
            )
        },
        subtitle = {
            IconButton(onClick = callbacks.onBack) {
                // The icon has no content description, so screen readers get no label for the back
                // button.
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            CardTypeOptions(callbacks)
            // Overlay while the state reports loading
            if (state.loading) {
                // The overlay is emitted after CardTypeOptions, inside the same slot, only while
                // state.loading is true.
                LoadingScreen()
            }
        },
        errorContent = { error ->
            ErrorContent(error, callbacks.onRestart, callbacks.onReissue)
        },
        onRetry = callbacks.onClickIssueVirtualCard
    )
}

@Composable
fun CardTypeOptions(
    callbacks: CardIssueCallbacks
) {
    // verticalScroll comes before padding, so the 24dp padding scrolls along with the content.
    // navigationBarsPadding then adds the system inset inside it. spacedBy puts a 24dp gap between
    // the text and each card.
    Column(
        modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(24.dp)
                .navigationBarsPadding(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Text(
            text = "下記からカードを選んでください。現在の残高は新しいカードに引き継がれます。",
            color = AppColors.SecondaryColors.secondary,
            style = MaterialTheme.typography.body2
        )

        // Real-card option. Its button calls onReissueReal, which defaults to onPrimaryAction.
        OptionCard(
            painter = painterResource(id = 2131231243),
            title = "街のVisa加盟店で支払いに使える",
            subtitle = "SAMPLEPAYカード ライト・プラス",
            description = "本人確認不要でかんたんに申し込めるSAMPLEPAYカード ライトと、特別に招待された方向けのSAMPLEPAYカード プラスがあります。",
            onClick = callbacks.onReissueReal
        )
        // Virtual-card option. Its button calls onReissueVirtual, which defaults to
        // onClickIssueVirtualCard.
        OptionCard(
            painter = painterResource(id = 2131231244),
            title = "アプリからすぐに誰でも使える",
            subtitle = "SAMPLEPAYカード ネット専用",
            description = "残高をネット専用のVisaプリペイドカードとしてネットショッピングやアプリの支払いに使うことができます。samplepayアプリからすぐに利用できます。発行手数料は無料です。",
            onClick = callbacks.onReissueVirtual
        )
    }
}
