/*
 * Backs a donation's thanks page: it loads the donation into a UiState, then saves the support
 * image to the shared pictures collection on request. The callbacks object is the page's single
 * entry point. A download click first stores the application context and checks or requests the
 * storage permission; the permission result then starts save with that stored context. Messages
 * live in the data's error field and the showDialog flag, so they are cleared by copying the data,
 * not by resetting the state.
 */
package app.support.ui

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.provider.MediaStore
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bridge.PermissionLauncher
import app.image.AppError
import app.image.ImageRes
import app.image.ImageResources
import app.navigation.ActionMarker
import app.navigation.Navigator
import app.navigation.NavigatorViewModel
import app.navigation.UiState
import app.navigation.emitNavigateAction
import app.navigation.resetState
import app.navigation.setLoading
import app.navigation.setResult
import app.navigation.updateData
import app.result.Result
import app.result.ResultMapper
import donations.DonationsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.NetworkModule
import okhttp3.Request

/** Where the thanks page leads. */
sealed class CodeListEntry : ActionMarker {
    /**
     * The only destination; both onEffectConfirm and onHomeClick emit it.
     */
    data object Home : CodeListEntry()
}

/** A purchased donation's thanks: the fund's picture and title, the support image, and the message or dialog shown over it. */
data class ResultKtLike(
    val thanks: ImageRes,
    val message: String,
    val supportImage: ImageRes,
    val contentFileName: String?,
    val error: ItemDetail? = null,
    val showDialog: Boolean = false,
)

/** What the thanks page tells the user. */
enum class ItemDetail(val message: String) {
    /**
     * Each entry's message is the text MessageDialog shows; Saved is a success message carried in
     * the same slot as the errors.
     */
    Saved("支援画像を保存しました。"),
    NotDownloadable("この支援画像はダウンロードできません。"),
    DownloadFailed("画像のダウンロードに失敗しました。"),
    NotFound("この支援は見つかりませんでした。"),
    NWConnectionError("通信に失敗しました。通信環境をご確認ください。"),
    SystemError("エラーが発生しました。時間をおいて再度お試しください。"),
}

/** The thanks page's handlers. */
interface ResultKt {
    /**
     * Confirming and dismissing a message both clear the data's error field, since onErrorDismiss
     * is set to this same lambda.
     */
    val onErrorConfirm: () -> Unit
    val onErrorDismiss: () -> Unit
    val onDialogDismiss: () -> Unit
    val onEffectConfirm: () -> Unit
    val onEffectDismiss: () -> Unit
    /**
     * Reloads the donation in the view model scope.
     */
    val onEffectConsumed: () -> Unit
    val onHomeClick: () -> Unit
    fun onPermissionResult(granted: Boolean)
    fun onDownloadClick(context: Context, storagePermission: PermissionLauncher)
}

/**
 * The thanks page of a purchased donation (route argument DONATION_ID): it reads the donation and
 * saves its support image to the device's pictures, once the storage permission is granted.
 */
class SupportViewModel(
    private val savedState: SavedStateHandle,
    private val donationsRepository: DonationsRepository,
) : ViewModel(), Navigator<CodeListEntry> by NavigatorViewModel() {
    private val uiState = MutableStateFlow(UiState<ResultKtLike, ItemDetail>())
    val state = uiState.asStateFlow()
    /**
     * Set by onDownloadClick and read by onPermissionResult; only an application context is stored
     * here.
     */
    private var context: Context? = null

    val callbacks = object : ResultKt {
        override val onErrorConfirm: () -> Unit = { uiState.updateData { it?.copy(error = null) } }
        override val onErrorDismiss: () -> Unit = onErrorConfirm
        override val onDialogDismiss: () -> Unit = { uiState.updateData { it?.copy(showDialog = false) } }
        override val onEffectConfirm: () -> Unit = { emitNavigateAction(CodeListEntry.Home) }
        override val onEffectDismiss: () -> Unit = { uiState.resetState() }
        override val onEffectConsumed: () -> Unit = { viewModelScope.launch { load() } }
        override val onHomeClick: () -> Unit = { emitNavigateAction(CodeListEntry.Home) }

        // Does nothing when no download was started, since no context is stored yet; a denial
        // shows the dialog instead of saving.
        override fun onPermissionResult(granted: Boolean) {
            val context = context ?: return
            if (granted) viewModelScope.launch { save(context) } else uiState.updateData { it?.copy(showDialog = true) }
        }

        override fun onDownloadClick(context: Context, storagePermission: PermissionLauncher) {
            this@SupportViewModel.context = context.applicationContext
            // When the permission is already granted, the launcher is skipped and the granted path
            // is taken directly.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                onPermissionResult(true)
            } else {
                storagePermission.launch()
            }
        }
    }

    init {
        // The donation loads once, when the view model is created.
        viewModelScope.launch { load() }
    }

    private suspend fun load() {
        uiState.setLoading(true)
        // A missing DONATION_ID becomes an empty id, which is still sent to the repository.
        val id = savedState.get<String>("DONATION_ID").orEmpty()
        // A success keeps the fund's image and title and the content's images; any specific API
        // code means the donation was not found, a network failure gets its own message, and
        // everything else is a system error.
        val result = when (val r = ResultMapper.map(donationsRepository.referDonations(id))) {
            is Result.Success -> Result.Success(
                ResultKtLike(
                    thanks = ImageResources.fromFireStoreImage(r.value.fund.imageFileName),
                    message = r.value.fund.title,
                    supportImage = ImageResources.fromFireStoreImage(r.value.content.thumbnailFileName),
                    contentFileName = r.value.content.contentFileName,
                )
            )
            is Result.ErrorEvent -> Result.ErrorEvent(
                when (r.error) {
                    is AppError.SpecificError -> ItemDetail.NotFound
                    AppError.NetworkConnectionError -> ItemDetail.NWConnectionError
                    else -> ItemDetail.SystemError
                }
            )
        }
        uiState.setResult(result)
    }

    /** Fetches the image and writes it to the pictures collection. */
    private suspend fun save(context: Context) {
        // Without a content file name nothing is fetched and NotDownloadable is shown; this return
        // comes before loading is set.
        val fileName = uiState.value.data?.contentFileName
            ?: return uiState.updateData { it?.copy(error = ItemDetail.NotDownloadable) }
        uiState.setLoading(true)
        // The download and the MediaStore writes run on the IO dispatcher; any exception is logged
        // and turned into false.
        val saved = withContext(Dispatchers.IO) {
            runCatching {
                // The file is read from the server's static path joined with the file name; a
                // non-successful reply throws with its HTTP code.
                val bytes = NetworkModule.client.newCall(Request.Builder().url("${NetworkModule.serverUrl}static/$fileName").build()).execute()
                    .use { if (it.isSuccessful) it.body!!.bytes() else error("HTTP ${it.code}") }
                val values = ContentValues().apply {
                    // Only the part after the last slash becomes the display name, and the MIME
                    // type is always PNG.
                    put(MediaStore.Images.Media.DISPLAY_NAME, fileName.substringAfterLast('/'))
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                }
                // The insert creates the new pictures entry that the bytes are then written into.
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)!!
                context.contentResolver.openOutputStream(uri)!!.use { it.write(bytes) }
            }.onFailure { timber.log.Timber.e(it) }.isSuccess
        }
        // Loading is cleared whether or not the save worked, before the outcome message is set.
        uiState.setLoading(false)
        // The outcome reuses the error slot, so Saved appears through the same dialog as the
        // failures.
        uiState.updateData { it?.copy(error = if (saved) ItemDetail.Saved else ItemDetail.DownloadFailed) }
    }
}

@Composable
fun MessageDialog(message: ItemDetail, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Dismissing and confirming call separate handlers; the dialog's only button is OK.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = { Text(message.message) },
        confirmButton = { TextButton(onClick = onConfirm) { Text("OK") } },
    )
}
