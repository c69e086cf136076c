/*
 * Pairs a KYC document type DTO with its display name and image, plus an optional description
 * whose text carries its own color.
 */
package app.kyc.document

import androidx.compose.ui.graphics.Color
import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO

data class KycDocumentModel(
    val displayName: String,
    val docType: KycDocumentTypeDTO,
    val imageRes: ImageRes,
    val descriptionModel: KycDescriptionModel?,
) {
    data class KycDescriptionModel(
        val text: String,
        val color: Color,
    )
}
