package app.kyc.document

import androidx.compose.ui.graphics.Color
import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.config.dto.KycDocumentTypeDTO

data class KYCDocumentModel(
    val displayName: String,
    val docType: KycDocumentTypeDTO,
    val imageRes: ImageRes,
    val descriptionModel: KYCDocumentDescriptionModel?,
) {
    data class KYCDocumentDescriptionModel(
        val text: String,
        val color: Color,
    )
}
