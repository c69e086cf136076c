package app.cardrequest

import app.image.ImageRes
import app.navigation.Colors
import app.navigation.NavigationObserver
import app.navigation.PrimaryButton
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.showTitledContent
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import app.text.textOf
import app.ui.theme.cardTitle
import app.util.formatNumber
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Read-only tile for a card type: image, title, details, and the issue fee with a yen unit.
 */
@Composable
fun CardTypeButton(
    painter: ImageRes,
    title: String,
    details: String,
    fee: Int
) {
    // Clip comes before border so the full-width image's corners are cut to the same 8dp rounded
    // shape the border draws. Reversing the order would let the image corners show past the
    // outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, Colors.Border.primary, RoundedCornerShape(8.dp))
    ) {
        // The image is decorative, so it has no content description. FillWidth scales it to the
        // tile's width and lets its height follow the aspect ratio.
        Image(
            painter = painter.painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                title,
                color = Colors.Text.tertiary,
                style = MaterialTheme.typography.cardTitle
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                details,
                color = Colors.Text.secondary,
                style = MaterialTheme.typography.h6
            )
            Spacer(modifier = Modifier.height(16.dp))
            Row {
                // All three texts align by first baseline, so the label, the large amount and the
                // unit sit on one text line even though their styles differ in size.
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline),
                    text = "発行手数料",
                    color = Colors.Text.secondary,
                    style = MaterialTheme.typography.body2
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The fee is an Int passed through formatNumber, for example 1000 shown with the
                // separators that function applies.
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline),
                    text = formatNumber(fee),
                    color = Colors.Text.secondary,
                    style = MaterialTheme.typography.h4
                )
                Spacer(modifier = Modifier.width(1.dp))
                Text(
                    modifier = Modifier
                        .alignBy(FirstBaseline),
                    text = "円",
                    color = Colors.Text.secondary,
                    style = MaterialTheme.typography.button
                )
            }
        }
    }
}


@Composable
fun CreateCardScreen(navigator: NavigationObserver<ApplyMembersAction?>) {
    val vm = hiltViewModel<ConfirmApplyViewModel>()
    // Reading the collected value here recomposes the screen on each new ui state.
    val uiState = vm.uiState.collectAsState().value
    CreateCardState(uiState, vm.actions)
    bindVM(navigator, vm)

}

@Composable
fun CreateCardState(uiState: UiState<CardApplicationInfo, CardApplicationError>, actions: ConfirmApplyActions) {
    showTitledContent(
        state = uiState,
        title = {
            if (uiState.data != null) {
                Text(
                    "お申し込み内容を確認",
                    color = Colors.Text.primary,
                    style = MaterialTheme.typography.h5
                )
            }
        },
        navigationIcon = {
            IconButton(onClick = actions.onClickBack) {
                Icon(Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        content = {
            val content = uiState.data
            if (content != null) {
                CreateCardDetails(
                    eventData = content,
                    actions = actions
                )
                // The loading screen is composed after the details, so data already on screen
                // stays in place while a request runs. When data is null, nothing in this block is
                // drawn, the loading screen included.
                if (uiState.isLoading) {
                    LoadingScreen()
                }
            }
        },
        errorContent = { error ->
            AlertDialog(error, actions.onErrorConfirm, actions.onErrorDismiss)
        },
        onRetry = actions.onRetry
    )
}

@Composable
fun CreateCardDetails(
    eventData: CardApplicationInfo,
    actions: ConfirmApplyActions
) {
    // Scroll is applied before padding, so the 24dp inset scrolls with the content. Navigation bar
    // padding keeps the final button clear of the system bar at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(24.dp)
            .navigationBarsPadding()
    ) {
        Text(
            eventData.cardName,
            color = Colors.Text.primary,
            style = MaterialTheme.typography.body2
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            "お客さま情報",
            color = Colors.Text.secondary,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(modifier = Modifier.height(12.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Colors.Border.primary, RoundedCornerShape(8.dp))
                .padding(24.dp)
        ) {
            // customer info layout depends on the application type
            if (eventData is CardApplicationInfo.NewMember) {
                NewMemberCustomerInfo(eventData)
            } else if (eventData is CardApplicationInfo.ExistingMember) {
                ExistingMemberCustomerInfo(eventData)
            }
            Spacer(modifier = Modifier.height(16.dp))
            Button(
                onClick = actions.onClickChange,
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(24.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Colors.Button.background)
            ) {
                Icon(Icons.Filled.Edit, contentDescription = null)
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            "申し込むカード",
            color = Colors.Text.secondary,
            style = MaterialTheme.typography.subtitle1
        )
        Spacer(modifier = Modifier.height(12.dp))
        CardTypeButton(
            eventData.cardImage,
            eventData.cardTitle,
            eventData.cardDetails,
            eventData.issueFee
        )
        Spacer(modifier = Modifier.height(24.dp))
        // This notice sits directly above the confirm button, since input can't be changed after
        // applying.
        Text(
            "申し込み後は入力した内容を変更できません",
            modifier = Modifier.fillMaxWidth(),
            color = Colors.Text.notice,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.caption
        )
        Spacer(modifier = Modifier.height(16.dp))
        PrimaryButton(
            text = textOf("申し込む"),
            onClick = actions.onClickConfirm
        )
    }
}
