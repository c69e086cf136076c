/*
 * Draws an optional barcode button followed by a full-width progress image with 24.dp side padding
 * inside a lazy list item.
 */
package app.charge

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.image.ImageRes
import app.navigation.ItemSpacer

@Composable
fun NoteSection(text: String?, onAction: (DetailAction) -> Unit, listScope: LazyItemScope, progress: ImageRes) {
    // With null text both the button and its 16.dp spacer are skipped, leaving only the image.
    if (text != null) {
        ShowBarcodeButton(text, onAction)
        listScope.ItemSpacer(16.dp)
    }
    Image(
        painter = progress.painter(),
        contentDescription = null,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
    )
}
