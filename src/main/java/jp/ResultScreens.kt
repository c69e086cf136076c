/*
 * Renders a congratulations screen from a view model's UiState. AppNavHost gets a Hilt view model,
 * collects its state and hands the state plus the view model's callbacks to ResultContent.
 * ResultContent passes the state to showRetryableContent. Its success branch draws CongratsScreen
 * with a close icon over it. Its error branch shows an AlertDialog wired to onRetry and onReset.
 * CongratsScreen stacks a coloured band, CongratsHeader, the amount text and a close button in one
 * scrolling column.
 */
package jp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import app.ui.PrimaryButton as ActionButton
import app.text.buttonLabel
import app.navigation.Colors as AppColors
import jp.co.lorrefen.kifutown.R
import app.navigation.NavigationObserver
import app.navigation.bindVM
import app.navigation.showRetryableContent
import app.navigation.Defaults
import app.dialog.AlertDialog
import app.navigation.UiState
import app.navigation.ColumnGap as VerticalSpacer
import androidx.compose.ui.text.font.FontWeight

import errors.ErrorModel


/**
 * Because the state is collected with collectAsState, each new UiState from the view model
 * recomposes this function; bindVM sits in the body, so it runs again on every such recomposition.
 */
@Composable
fun AppNavHost(navigator: NavigationObserver<NavAction>) {
    val viewModel: GuildDetailViewModel = hiltViewModel()
    val state: UiState<ShareAmountModel, ErrorModel> by viewModel.state.collectAsState()
    navigator.bindVM(viewModel)
    ResultContent(
        state,
        viewModel.callbacks
    )
}

/**
 * Stateless: it draws only from the state and callbacks passed in, so it does not need the view
 * model to run.
 */
@Composable
fun ResultContent(
    state: UiState<ShareAmountModel, ErrorModel>,
    callbacks: ResultCallbacks
) {
    // Arguments are positional: the state, the success content, the error content and
    // Defaults.emptyAction in the last slot.
    showRetryableContent(
        state,
        {
            // If the state carries no data, the success branch draws nothing.
            state.data?.let { data ->
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                ) {
                    // The content is declared before the icon, so the Box draws the close icon on
                    // top of the screen content.
                    CongratsScreen(data, callbacks)
                    // Modifier order matters here: the status bar and padding offsets come first,
                    // then a fixed 32dp size, then shadow and clip to a circle, and clickable last
                    // so its ripple is clipped to the circle.
                    Image(
                        painter = painterResource(
                            R.drawable.icons8_close
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .statusBarsPadding()
                            .padding(top = 8.dp, end = 16.dp)
                            .size(32.dp)
                            .shadow(4.dp, CircleShape)
                            .clip(CircleShape)
                            .clickable(
                                onClick = { callbacks.onClose.invoke() }
                            )
                            .align(Alignment.TopEnd)
                    )
                }
            }
        },
        { errorModel: ErrorModel ->
            AlertDialog(
                errorModel,
                { callbacks.onRetry() },
                { callbacks.onReset() }
            )
        },
        Defaults.emptyAction
    )
}

/**
 * Header with a fixed 280dp height. Two equal-weight spacers share whatever height the full-width
 * image leaves, which keeps the image vertically centred. For example, an image measured at 100dp
 * leaves 180dp, so each spacer gets 90dp.
 */
@Composable
fun CongratsHeader() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(280.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
        ) {
            // This top share is painted in the primary colour, continuing the 120dp band that
            // CongratsScreen draws above the header.
            Spacer(
                Modifier
                    .weight(1f)
                    .background(AppColors.primary)
                    .fillMaxWidth()
            )
            Image(
                painter = painterResource(2131231007),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // This spacer is left unpainted and only balances the top spacer.
            Spacer(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
            )
        }
        // Declared after the Column, so it draws over both the band and the image, centred in the
        // 280dp box.
        Image(
            painter = painterResource(
                R.drawable.icons8_trophy
            ),
            contentDescription = null,
            modifier = Modifier
                .size(280.dp)
                .align(Alignment.Center),
            contentScale = ContentScale.FillWidth
        )
    }
}

/**
 * verticalScroll gives the children unbounded height. CongratsHeader's weighted spacers still
 * measure correctly only because its Box fixes its own height.
 */
@Composable
fun CongratsScreen(model: ShareAmountModel, callbacks: ResultCallbacks) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This 120dp primary-coloured band sits directly above the header and joins its coloured
        // top spacer.
        VerticalSpacer(
            120.dp,
            Modifier
                .fillMaxWidth()
                .background(AppColors.primary)
        )
        CongratsHeader()
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            VerticalSpacer(24.dp)
            Text(
                text = "おめでとうございます！",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = AppColors.Brand.Primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.displaySmall
            )
            // Everything is built as one annotated string so it wraps and centres as a single
            // text. The value goes in a bold 38sp span, then the suffix and the fixed text in the
            // headlineLarge style, all in the brand primary colour.
            Text(
                buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = AppColors.Brand.Primary,
                            fontSize = 38.sp,
                            fontWeight = FontWeight.Bold
                        )
                    ) {
                        // The value and suffix text both come from the amount and are not
                        // formatted further here.
                        append(model.amount.displayValue())
                    }
                    withStyle(
                        MaterialTheme.typography.headlineLarge
                            .copy(color = AppColors.Brand.Primary)
                            .toSpanStyle()
                    ) {
                        append(model.amount.suffixText())
                        append("ゲットしました！")
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                textAlign = TextAlign.Center
            )
            VerticalSpacer(24.dp)
            // This notice is static and does not use the model.
            Text(
                text = "受取り方法はSAMPLEPAYより\n別途メールまたはSMSでご案内いたします。",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                color = AppColors.Neutral.Text,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
            VerticalSpacer(48.dp)
            // This button calls the same onClose handler as the top-right icon, but passes it
            // directly instead of wrapping it in a lambda.
            ActionButton(
                buttonLabel("閉じる"),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                onClick = callbacks.onClose
            )
            // Spacing after the button, at the end of the scroll area.
            VerticalSpacer(48.dp)
        }
    }
}
