package app.verification.code

import androidx.compose.ui.graphics.Color
import app.image.FirebaseImageRes
import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixDetailDTO

/** The campaign card of the prize-code screen: its header image, the organizer's icon and name. */
data class CodeItem(val image: ImageRes, val icon: ImageRes, val name: String)

/** The prize-code screen's callbacks. */
class CodeState(val onRefresh: () -> Unit, val onSelect: () -> Unit, val onDismiss: () -> Unit, val onBack: () -> Unit)

/** A titled band of the screen. */
data class CodeMessage(val text: String, val color: Color, val backgroundColor: Color)

/** A row of title, value and note. */
data class ItemDetail(val title: String, val subtitle: String, val description: String, val color: Color)

/** Turns a campaign's detail into the screen's card. */
class CodeStateConverter {
    fun convert(dto: AlroTixDetailDTO) = CodeItem(FirebaseImageRes(dto.imageFileName), FirebaseImageRes(dto.organizer.imageFileName), dto.organizer.name)
}
