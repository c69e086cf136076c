/*
 * Holds one donation report row's texts, image, analytics event key and target URI.
 */
package donation.report.ui

import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO

data class DonationReportItemModel(
    val title: String,
    val subtitle: String,
    val image: FireStoreImageDTO,
    val analyticsEventKey: String,
    val uri: String
)
