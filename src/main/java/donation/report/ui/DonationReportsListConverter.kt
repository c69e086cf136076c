/*
 * Maps the API result for donation reports to screen state. Each report DTO becomes a list item
 * with the same title, subtitle, image, analytics key and uri, in the same order.
 */
package donation.report.ui

import app.dialog.DialogModel
import app.dialog.DialogPresets
import app.result.ApiErrorCode
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nReportDTO

/** The reports as list items, or the dialog of a failed load. */
class DonationReportsListConverter : DtoConverter<ApiResult<List<H16nReportDTO>, ApiErrorCode>, Result<DonationReportsListState, DialogModel>> {
    /**
     * Every error code yields the same data-load dialog, so the code itself is dropped. An empty
     * success list gives an empty state, not an error.
     */
    override fun convert(dto: ApiResult<List<H16nReportDTO>, ApiErrorCode>): Result<DonationReportsListState, DialogModel> = when (dto) {
        is ApiResult.ApiResultSuccess -> Result.Success(
            DonationReportsListState(dto.value.map { DonationReportItemModel(it.title, it.subtitle, it.image, it.analyticsEventKey, it.uri) })
        )
        is ApiResult.ApiResultError -> Result.ErrorEvent(DialogPresets.dataLoadErrorDialog)
    }
}
