/*
 * Maps receipt DTOs to the row model and draws receipt rows and a section's empty message. The
 * mapper formats the time and the signed amount once, so the row composable only places prepared
 * strings. A row passes itself to onClick, and any object that gives a title and a description can
 * be drawn as the empty message.
 */
package app.receipt.model

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.image.FirebaseImageRes
import app.navigation.Colors
import app.navigation.StringText
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ReceiptDTO
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** A receipt section's message when it has no rows to show. */
interface ReceiptEmptyState {
    val title: String
    val description: String
}

/** Turns a receipt of the API into the row the lists show: time as yyyy/MM/dd HH:mm, amount signed in yen. */
class ReceiptMapper {
    /**
     * LocalDateTime.parse takes ISO local date-time text without an offset and throws on any other
     * form. Only positive amounts get a plus sign, because %,d already writes the minus: 1500
     * gives +1,500円, -1500 gives -1,500円, and 0 gives 0円.
     */
    fun toReceiptItemModel(dto: ReceiptDTO) = ReceiptItemModel(
        receiptId = dto.receiptId,
        description = dto.description,
        iconShoulder = dto.iconShoulder,
        icon = FirebaseImageRes(dto.icon),
        time = LocalDateTime.parse(dto.dateTime).format(DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")),
        value = StringText((if (dto.amount > 0) "+" else "") + "%,d円".format(dto.amount)),
        categoryText = dto.categoryText,
    )
}

@Composable
fun ReceiptItemModel.showReceiptItem(onClick: (ReceiptItemModel) -> Unit) {
    // Clickable comes before padding, so the whole row, padding included, responds to taps.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onClick(this) }.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The icon, time and value are nullable in the model and are left out when null.
        icon?.let { Image(it.painter(), contentDescription = null, modifier = Modifier.size(40.dp)) }
        // The text column takes the width left after the icon and the amount, so a long
        // description wraps instead of pushing the amount off the row.
        Column(Modifier.weight(1f)) {
            Text(categoryText, color = Colors.Text.secondary, style = MaterialTheme.typography.labelSmall)
            Text(description, color = Colors.Text.primary, style = MaterialTheme.typography.bodyMedium)
            time?.let { Text(it, color = Colors.Text.secondary, style = MaterialTheme.typography.labelSmall) }
        }
        value?.let { Text(it.resolveComposable(), color = Colors.Text.primary, style = MaterialTheme.typography.titleMedium) }
    }
}

@Composable
fun ReceiptEmptyState.showReceiptEmpty() {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = Colors.Text.primary, style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Text(description, color = Colors.Text.secondary, style = MaterialTheme.typography.bodySmall, textAlign = TextAlign.Center)
    }
}
