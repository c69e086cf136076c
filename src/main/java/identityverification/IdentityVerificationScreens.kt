/*
 * Builds the identity-document step of the KYC flow as Compose UI. showNavigator gets the Hilt
 * view model and binds the navigator to it. It feeds the view model's uiState into showContent,
 * with statusListener as the callback set. showContent wraps showGuide in the shared titled layout
 * that handles loading, errors and retry. showGuide lays out the document list, two links, the
 * personal-info card and the launch button. Apart from scroll position, these functions keep no
 * screen data: selection, loading and errors come from KYCUploadingState and change only through
 * the callbacks.
 */
package identityverification

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.dialog.AlertDialog
import app.dialog.LoadingScreen
import app.kyc.document.KycDocumentModel
import app.navigation.Colors
import app.navigation.LinkText
import app.navigation.NavigationObserver
import app.navigation.UiState
import app.navigation.showTitledContent
import app.navigation.TextButton
import app.navigation.defaultButtonColors
import app.navigation.bindVM
import app.text.StringTexts.of as textOf
import app.topup.limit.OnResumeEffect
import app.ui.text.showTitledText
import app.ui.theme.descriptionStyle
import kotlinx.coroutines.launch

/**
 * Groups the composable functions; each one receives its data as parameters or, in showNavigator,
 * from the view model.
 */
object IdentityVerificationScreens {
    /**
     * Draws one bordered row per document with a radio button, image, name and optional
     * description. Selection is decided only by selectedDocument, and taps are reported back
     * rather than stored here.
     */
    @Composable
    fun showDocumentList(
        documents: List<KycDocumentModel>,
        selectedDocument: KycDocumentModel?,
        onDocumentSelected: (KycDocumentModel) -> Unit
    ) {
        Column(modifier = Modifier.Companion.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Selection uses ==, so a selectedDocument equal to a list element highlights it even
            // if it is another instance. A null selectedDocument highlights none, and equal
            // duplicates in the list would all appear selected.
            documents.forEach { document ->
                val isSelected = selectedDocument == document
                // Clip comes before clickable, so the touch indication stays inside the rounded
                // 12dp corners. The row and the radio button call the same callback, so tapping
                // either one selects the document.
                Row(
                    modifier = Modifier.Companion
                        .fillMaxWidth()
                        .border(1.dp, Colors.DarkColors.surfaceDim, RoundedCornerShape(12.dp))
                        .clip(RoundedCornerShape(12.dp))
                        .clickable { onDocumentSelected(document) },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    RadioButton(
                        selected = isSelected,
                        onClick = { onDocumentSelected(document) },
                        colors = RadioButtonDefaults.colors(
                            selectedColor = Colors.SecondaryColors.secondaryContainer,
                            unselectedColor = Colors.SecondaryColors.secondaryContainer
                        )
                    )

                    // fillMaxHeight takes the row's height, which the text column sets, so the
                    // image sizes to the text with a 16dp vertical inset. contentDescription is
                    // null, leaving the name text to describe the row.
                    Image(
                        painter = document.imageRes.painter(),
                        contentDescription = null,
                        modifier = Modifier.Companion
                            .fillMaxHeight()
                            .padding(vertical = 16.dp)
                    )
                    Spacer(Modifier.Companion.width(10.dp))
                    Column(
                        modifier = Modifier.Companion
                            .padding(vertical = 12.dp)
                            .padding(end = 12.dp)
                    ) {
                        Text(
                            text = document.displayName,
                            style = MaterialTheme.typography.subtitle2
                        )
                        // The description line and its 2dp gap appear only when descriptionModel
                        // is non-null, so documents without one get a shorter row.
                        document.descriptionModel?.let { descriptionModel ->
                            Spacer(Modifier.Companion.height(2.dp))
                            Text(
                                text = descriptionModel.text,
                                color = descriptionModel.color,
                                style = MaterialTheme.typography.descriptionStyle
                            )
                        }
                    }
                }
            }
        }
    }

    @Composable
    fun showNavigator(
        navigator: NavigationObserver<KycAction>
    ) {
        // hiltViewModel ties the view model to the nearest ViewModelStoreOwner, so recompositions
        // reuse the same instance and its state.
        val viewModel = hiltViewModel<PrepaidCardKycViewModel>()
        // collectAsState recomposes this function whenever uiState emits, redrawing showContent
        // with the new state.
        val state by viewModel.uiState.collectAsState()
        showContent(state, viewModel.statusListener)
        // Runs on every recomposition of this function, because it is not wrapped in an effect.
        navigator.bindVM(viewModel)
        OnResumeEffect(viewModel) {
            // The status check is launched on the view model's ioDispatcher inside viewModelScope.
            // It is therefore not cancelled when this composable leaves the composition, only when
            // the view model is cleared.
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                viewModel.checkKycStatus()
            }
        }
    }

    /**
     * Renders the titled frame with a back button, sends errors to AlertDialog and hands the retry
     * action to the shared layout. When state.data is null the main area shows nothing, and the
     * loading overlay is not drawn either.
     */
    @Composable
    fun showContent(
        state: UiState<KYCUploadingState, PrepaidKycError>,
        callbacks: KycUploadingCallbacks,
    ) {
        showTitledContent(
            uiState = state,
            title = KycComposables.identityDocumentLambda,
            subtitle = {
                IconButton(onClick = callbacks.onBackPressed, content = KycComposables.backIconLambda)
            },
            mainContent = {
                state.data?.let { data ->
                    showGuide(data, callbacks)
                    // Loading indicator drawn over the guide while a request is running
                    if (state.loading) {
                        LoadingScreen()
                    }
                }
            },
            errorContent = {
                AlertDialog(it, callbacks.onErrorDismiss, callbacks.onErrorAction)
            },
            onRetry = callbacks.onRetry
        )
    }

    /**
     * Shows the name, birth date and address in a bordered card under a heading asking whether
     * they match the chosen document. A full-width button below calls onEdit.
     */
    @Composable
    fun showPersonalInfo(
        name: String,
        birthDate: String,
        address: String,
        onEdit: () -> Unit
    ) {
        // The border is applied before the 24dp padding, so the outline surrounds the padding
        // rather than sitting inside it.
        Column(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = Colors.DarkColors.surfaceDim,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Column {
                Text(
                    "本人確認書類の内容とお客さま情報は同じですか？",
                    color = Colors.SecondaryColors.secondaryContainer,
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.Companion.height(8.dp))
                Text(
                    "内容が違う場合、カードを作ることができません。",
                    color = Colors.SecondaryColors.secondaryContainer,
                    style = MaterialTheme.typography.caption
                )
            }

            // spacedBy(16dp) puts gaps between the heading block, divider, each field and the
            // button, so no spacers are needed here.
            Divider(color = Colors.DarkColors.surfaceDim)
            showTitledText("姓・名", name)
            showTitledText("生年月日(西暦)", birthDate)
            showTitledText("住所", address)

            // clip comes before background, so the fill gets the 24dp rounded corners. clickable
            // comes before padding, so the 12dp vertical padding is part of the tap area.
            Box(
                modifier = Modifier.Companion
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(24.dp))
                    .background(Colors.BackgroundColors.buttonBackground)
                    .clickable { onEdit() }
                    .padding(vertical = 12.dp)
            ) {
                Text(
                    "お客さま情報を修正する",
                    modifier = Modifier.Companion.align(Alignment.Companion.Center),
                    color = Colors.ButtonColors.buttonText,
                    style = MaterialTheme.typography.subtitle2
                )
            }
        }
    }

    /**
     * Lays out the document-selection page from top to bottom. It reads the selection and customer
     * fields from state and sends each user action to the matching callback.
     */
    @Composable
    fun showGuide(
        state: KYCUploadingState,
        callbacks: KycUploadingCallbacks
    ) {
        // verticalScroll is applied before navigationBarsPadding and padding, so the insets and
        // the 24dp margin scroll with the content instead of staying fixed.
        Column(
            modifier = Modifier.Companion
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .padding(24.dp)
        ) {
            Text(
                "本人確認書類を1つを選びましょう。",
                color = Colors.SecondaryColors.secondaryContainer,
                style = MaterialTheme.typography.body2
            )

            Spacer(modifier = Modifier.Companion.height(24.dp))
            // Documents appear in the order of state.kycDocuments; an empty list leaves only the
            // surrounding text, links and card.
            showDocumentList(state.kycDocuments, state.selectedKycDocument, callbacks.onDocumentSelected)

            Spacer(modifier = Modifier.Companion.height(12.dp))
            // Both links are right-aligned with align(Alignment.End) inside the column, and each
            // one only forwards the tap to its callback.
            LinkText(
                Modifier.Companion.align(Alignment.End),
                callbacks.onClose,
                "本人確認書類とは？"
            )

            Spacer(modifier = Modifier.Companion.height(12.dp))
            LinkText(
                Modifier.Companion.align(Alignment.End),
                callbacks.onOpenBrowser,
                "健康保険証を選択する場合の注意事項"
            )

            Spacer(modifier = Modifier.Companion.height(24.dp))
            // The correction button in the card triggers onClickRetryInput; the three fields are
            // shown exactly as the state strings provide them.
            showPersonalInfo(
                state.name,
                state.birthDate,
                state.address,
                callbacks.onClickRetryInput
            )

            Spacer(modifier = Modifier.Companion.height(28.dp))
            // Tells the user that the document photo step opens in a browser; the button below
            // calls onClickLaunchBrowser.
            Text(
                "本人確認書類の撮影は、ブラウザが開きます。",
                modifier = Modifier.Companion.align(Alignment.CenterHorizontally),
                color = Colors.SecondaryColors.secondaryText,
                style = MaterialTheme.typography.subtitle2
            )

            Spacer(modifier = Modifier.Companion.height(16.dp))
            // Enabled only once a document has been chosen
            TextButton(
                text = textOf("本人確認書類の撮影へ"),
                buttonColors = defaultButtonColors(),
                enabled = state.selectedKycDocument != null,
                onClick = callbacks.onClickLaunchBrowser
            )
        }
    }
}
