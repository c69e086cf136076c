/*
 * Holds the display data for one receipt entry: its id, description, shoulder icon kind, optional
 * icon, time and value, and a category label. As a data class, its equality, hashCode and copy
 * cover all seven fields.
 */
package app.receipt.model

import app.image.DrawableImageRes
import app.image.ImageRes
import app.navigation.TextResource
import app.navigation.StringText
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.IconShoulderDTO

data class ReceiptItemModel(
    val receiptId: String,
    val description: String,
    val iconShoulder: IconShoulderDTO,
    val icon: ImageRes?,
    val time: String?,
    val value: TextResource?,
    val categoryText: String,
) {
    companion object {
        /**
         * A shared fixed instance built from literal sample values and the image_test drawable.
         */
        val UNSET = ReceiptItemModel(
            receiptId = "receiptId",
            description = "description",
            iconShoulder = IconShoulderDTO.BY,
            icon = DrawableImageRes(R.drawable.image_test),
            time = "time",
            value = StringText("123"),
            categoryText = "categoryText",
        )
    }
}
