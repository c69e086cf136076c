/*
 * Immutable data for one donation detail screen, read by the list builder and the item composables
 * to fill each row.
 */
package app.donation.detail

import app.image.ImageRes
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId

/**
 * statusBar may be null; in that case the list shows no status bar row and no gap after it.
 */
data class DonationDetailState(
    val projectId: H16nProjectId,
    val image: ImageRes,
    val title: String,
    val orgName: String,
    val orgImage: ImageRes,
    val listItems: List<CodeListEntry>,
    val buttonState: DonationButtonState,
    val statusBar: StatusBarDTO?,
    val analyticsEventKey: String,
)
