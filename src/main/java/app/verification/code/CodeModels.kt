package app.verification.code

import androidx.compose.ui.graphics.Color
import app.image.FirebaseImageRes
import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixDetailDTO
import java.time.format.DateTimeFormatter

/**
 * The campaign card of the prize-code screen: its header image, the organizer's icon and name; the
 * campaign's title, the code's close time, whether codes are still taken and whether the user is signed in.
 */
data class CodeItem(
    val image: ImageRes, val icon: ImageRes, val name: String,
    val title: String, val codeCloseTime: String, val inputable: Boolean, val loggedIn: Boolean,
)

/** The prize-code screen's callbacks. */
class CodeState(val onRefresh: () -> Unit, val onSelect: () -> Unit, val onDismiss: () -> Unit, val onBack: () -> Unit, val onInputCode: () -> Unit)

/** A titled band of the screen. */
data class CodeMessage(val text: String, val color: Color, val backgroundColor: Color)

/** A row of title, value and note. */
data class ItemDetail(val title: String, val subtitle: String, val description: String, val color: Color)

/** Turns a campaign's detail into the screen's card. */
class CodeStateConverter {
    fun convert(dto: AlroTixDetailDTO, loggedIn: Boolean) = CodeItem(
        FirebaseImageRes(dto.imageFileName), FirebaseImageRes(dto.organizer.imageFileName), dto.organizer.name,
        dto.title, dto.codeCloseTime.format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")), dto.inputable, loggedIn,
    )
}
