/*
 * Shows a modal error dialog made of a close icon above a rounded card that holds a full-width
 * image and, optionally, one button. Both ways of dismissing it, tapping the close icon and the
 * dialog's dismiss request, call onClickCancel. onClick is not bound to any tap: it runs from the
 * image's load-success callback. No click handler is passed to the button here.
 */
package app.dialog

import jp.co.lorrefen.kifutown.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.button.AppButton
import app.button.AppButtonContentModel
import app.button.AppButtonModel
import app.button.AppButtonSize
import app.image.ImageRes
import app.navigation.AppImage
import app.navigation.VerticalSpacer

// エラーダイアログ
@Composable
fun ErrorDialog(
    topImage: ImageRes,
    onClickCancel: () -> Unit,
    button: AppButtonContentModel? = null,
    onClick: (() -> Unit)? = null,
) {
    // With default DialogProperties, onDismissRequest fires on back press or on a tap outside the
    // dialog, so it shares the cancel handler with the close icon.
    Dialog(
        onDismissRequest = onClickCancel,
    ) {
        Column(
            modifier = Modifier.wrapContentSize(),
        ) {
            // Aligned to the column's end, so the close icon sits above the card's right edge in
            // left-to-right layouts; its null contentDescription leaves it unlabeled for screen
            // readers.
            Image(
                painter = painterResource(R.drawable.vd_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End)
                    .clickable { onClickCancel() },
            )
            VerticalSpacer(8)
            // The Int overload of RoundedCornerShape takes a percentage, so each corner radius is
            // 24 percent of the card's shorter side; a 300 by 400 dp card gets 72 dp corners.
            Surface(
                modifier = Modifier.wrapContentSize(),
                shape = RoundedCornerShape(24),
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    AppImage(
                        modifier = Modifier.fillMaxWidth(),
                        image = topImage,
                        contentScale = ContentScale.FillWidth,
                        // 画像の読み込みに成功したときに呼ぶ
                        onSuccess = { onClick?.invoke() },
                    )
                    // Without a button, the image reaches the card's bottom edge; with one, 24 dp
                    // spacers pad the button above and below.
                    if (button != null) {
                        Spacer(Modifier.height(24.dp))
                        // The button spans the card's full width minus 24 dp of padding on each
                        // side and uses the Medium size.
                        AppButton.filled(
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                            appButtonModel = AppButtonModel(AppButtonSize.Medium, button, true),
                        )
                        Spacer(Modifier.height(24.dp))
                    }
                }
            }
        }
    }
}
