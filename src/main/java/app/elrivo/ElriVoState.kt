/*
 * Immutable screen state produced by ElriVoStateConverter. A null thanksMessage hides its list
 * item, and a null share turns the share button into a no-op.
 */
package app.elrivo

import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId

data class ElriVoState(
    val projectId: H16nProjectId,
    val image: ImageRes,
    val title: String,
    val thanksMessage: String?,
    val orgName: String,
    val orgUrl: String,
    val amount: Int,
    val isShowShareDialog: Boolean,
    val share: String?,
    val analyticsEventKey: String,
    val animationType: H16nProjectDetailDTO.ThanksAnimationType,
)
