/*
 * Drives the code campaign's code input. ReceiveViewModel loads the campaign detail into a
 * UiState. It keeps the typed code in a separate CodeInput flow, seeded from the code the
 * repository stored for this campaign, so a code typed earlier comes back. ReceiveContent collects
 * both flows, draws the form once detail data exists, and otherwise draws the retryable error
 * view, whose retry reruns load. Each accepted keystroke is written back to the repository.
 * Sending posts the code: success emits ToReceive, and a refusal keeps the code and shows a
 * message.
 */
package app.campaign.receive

import alrotix.repository.AlroTixRepository
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.CodeErrorContent
import app.image.AppError
import app.navigation.CodeColors
import app.navigation.NavigationObserver
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.bindVM
import app.navigation.emitNavigateAction
import app.navigation.showRetryableContent
import app.result.ApiResult
import app.ui.PrimaryButton
import app.ui.text.InputCodeField
import app.ui.text.InputPatterns
import errorcode.ErrorCode
import errorcode.ErrorCodeDetail
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixDetailDTO
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.time.format.DateTimeFormatter

/** The code campaign's code input: the campaign, the code's close time, the code cells and the code's error. */
@Composable
fun ReceiveContent(navigator: NavigationObserver<ReceiveAction>) {
    val vm: ReceiveViewModel = hiltViewModel()
    navigator.bindVM(vm)
    val state by vm.state.collectAsState()
    val input by vm.input.collectAsState()
    // The form is drawn only when state holds data. Closing the error view emits Dismiss through
    // the view model instead of navigating directly.
    showRetryableContent(
        uiState = state,
        mainContent = { state.data?.let { CodeInputForm(it, input, vm::onChangeCode, vm::send) } },
        errorContent = { CodeErrorContent(it, vm::load) { vm.emitNavigateAction(ReceiveAction.Dismiss) } },
        onRetry = vm::load,
    )
}

@Composable
fun CodeInputForm(detail: AlroTixDetailDTO, input: CodeInput, onChangeCode: (String) -> Unit, onSend: () -> Unit) {
    Column(
        Modifier.fillMaxWidth().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(detail.title, style = MaterialTheme.typography.h6)
        Text("当選金受取コードを入力してください", style = MaterialTheme.typography.body2)
        InputCodeField(length = CODE_LENGTH, code = input.code, masked = false) {
            // Text that does not match the digits pattern is dropped, so the field keeps its last
            // accepted value.
            if (InputPatterns.digitsPattern.matches(it)) onChangeCode(it)
        }
        input.error?.let { Text(it, color = CodeColors.TextColor.Highlight, style = MaterialTheme.typography.body2) }
        // Formats the close time as year/month/day and 24-hour hour:minute.
        Text(
            "コードの入力期限：${detail.codeCloseTime.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"))}",
            color = CodeColors.TextColor.Highlight,
            style = MaterialTheme.typography.caption
        )
        // Enabled only with all CODE_LENGTH digits typed and no send running; for example, "123",
        // or "1234" while sending, keeps it off.
        PrimaryButton(AnnotatedString("コードを送信"), Modifier.fillMaxWidth(), input.code.length == CODE_LENGTH && !input.sending, onSend)
    }
}

/**
 * Sets both the field's cell count and the length the send button requires.
 */
private const val CODE_LENGTH = 4

/** The typed code, whether it is being sent, and the message of the code's last refusal. */
data class CodeInput(val code: String = "", val sending: Boolean = false, val error: String? = null)

/** Loads the campaign (code_campaign_id), sends the typed code and leads to the result when it applies. */
class ReceiveViewModel(
    savedState: SavedStateHandle,
    private val alroTixRepository: AlroTixRepository,
) : ViewModel(), Navigator<ReceiveAction> {
    private val actions = NavigatorViewModel<ReceiveAction>()
    override val events get() = actions.events
    override val emitter get() = actions.emitter

    /**
     * The route must carry code_campaign_id; checkNotNull throws IllegalStateException otherwise.
     */
    private val alroTixId: String = checkNotNull(savedState["code_campaign_id"])
    val state = MutableStateFlow(UiState<AlroTixDetailDTO, AppError<out ErrorCode>>(loading = true))
    /**
     * Starts from the code stored for this campaign, or "" when none was stored.
     */
    val input = MutableStateFlow(CodeInput(alroTixRepository.getCampaignCode(alroTixId).orEmpty()))

    /**
     * Loads during construction; the initial loading state covers the wait.
     */
    init { load() }

    fun load() {
        // Drops any earlier data or error before each fetch, so a retry starts again from loading.
        state.value = UiState(loading = true)
        viewModelScope.launch {
            state.value = when (val result = alroTixRepository.getAlroTixDetail(alroTixId)) {
                is ApiResult.ApiResultSuccess -> UiState(data = result.value)
                is ApiResult.ApiResultError -> UiState(exception = result.error)
            }
        }
    }

    /**
     * Storing the code per campaign lets it survive leaving and returning to this screen.
     */
    fun onChangeCode(code: String) {
        alroTixRepository.putCampaignCode(alroTixId, code)
        // Building a fresh CodeInput also clears the sending flag and any earlier error message.
        input.value = CodeInput(code)
    }

    fun send() {
        // Captured before the launch, so the code posted is the one shown when send was tapped.
        val code = input.value.code
        // Disables the send button until the request ends.
        input.value = input.value.copy(sending = true)
        viewModelScope.launch {
            when (val result = alroTixRepository.inputAlroTixCode(alroTixId, code)) {
                is ApiResult.ApiResultSuccess -> {
                    // Clears sending and error but keeps the code.
                    input.value = CodeInput(code)
                    emitNavigateAction(ReceiveAction.ToReceive(alroTixId))
                }
                is ApiResult.ApiResultError -> input.value = CodeInput(code, error = messageOf(result.error))
            }
        }
    }

    /**
     * Only a SpecificError carries a detail. Any other error becomes null here and gets the
     * generic message. The when has no else, so these three entries and null cover every case.
     */
    private fun messageOf(error: AppError<out ErrorCodeDetail>): String = when ((error as? AppError.SpecificError)?.error) {
        ErrorCodeDetail.ERROR_CODE_INVALID -> "コードが正しくありません"
        ErrorCodeDetail.ERROR_CODE_ALREADY_USED -> "このコードはすでに使用されています"
        ErrorCodeDetail.ERROR_CODE_CLOSED -> "コードの入力期限を過ぎています"
        null -> "操作を受け付けることができませんでした。"
    }
}
