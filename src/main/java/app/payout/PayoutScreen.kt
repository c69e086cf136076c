/*
 * Renders the payout notice screen and wires its buttons to the view model. PayoutNavHost gets the
 * Hilt view model, collects its UI state, and passes that state and the view model's callbacks to
 * PayoutContent. PayoutContent fills a titled layout with a back button and ReceiveBody.
 * ReceiveBody shows a scrolling explanation, an image and a link above a bottom button. Each click
 * only calls a PayoutCallbacks handler, and the navigator bound to the view model handles the
 * navigation.
 */
package app.payout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.navigation.Colors.SecondaryColors
import app.navigation.LinkText
import app.navigation.NavigationObserver
import app.navigation.TextButtonDefaultColors
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.text.StringTexts
import jp.co.lorrefen.kifutown.R
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.navigationBarsPadding

object PayoutScreen {


    @Composable
    fun PayoutNavHost(navigator: NavigationObserver<NavAction>) {

        val vm = hiltViewModel<PayoutViewModel>()

        // Reading this delegated state subscribes the composition, so each new value from the flow
        // recomposes the content below.
        val uiState by vm.uiState.collectAsState()

        PayoutContent(uiState, vm.callbacks)

        // Connects the caller's navigator to the view model, whose Navigator events carry the
        // actions the callbacks emit.
        navigator.bindVM(vm)

    }
    @Composable
    fun PayoutContent(uiState: UiState<Unit, Exception>, callbacks: PayoutCallbacks) {
        // The action slot and retry are left empty, so the titled layout shows no extra actions
        // and retrying does nothing.
        showTitledContent(uiState,
            title = {
                Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(
                    onClick = { callbacks.up() },
                    content = PayoutLambdas.iconContent,
                    )
                    PayoutLambdas.limitNoticeContent()
                }
            },
            mainContent = {
                ReceiveBody(callbacks)
            },
            errorContent = PayoutLambdas.errorContent,
            actions = {},
            onRetry = {}
        )

    }

    @Composable
    fun ReceiveBody(callbacks: PayoutCallbacks) {

        // The outer column fills the screen and is inset by the navigation bar, which keeps the
        // bottom button above it.
        Column(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {

                Text(
                    text = "1回あたりの受取りが10万円を超える場合、受取りには本人確認が必要です。本人確認は以下の方法で行ってください。手数料は無料です。",
                    style = MaterialTheme.typography.body2,
                    color = SecondaryColors.secondaryContainer,
                )

                Image(
                    painter = painterResource(id = R.drawable.visa),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.FillWidth,
                )

                LinkText(
                    modifier = Modifier.align(Alignment.End),
                    onClick = callbacks.openUrl,
                    linkText = "使えるVisa加盟店は？"
                )

            }

            // This button sits outside the scrolling column, so it stays visible; tapping it emits
            // the IssueRealCard action.
            TextButtonDefaultColors(
                text = StringTexts.of("次へ"),
                modifier = Modifier.padding(24.dp),
                onClick = callbacks.issueRealCard,
            )

        }
    }

}
