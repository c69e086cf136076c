package app.elrivo

import handovererror.ProjectErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO

/**
 * [ElriVoStateConverter] に渡す引数.
 */
data class ElriVoStateConverterInputDataModel(
    val amount: Int,
    val shareText: String?,
    // 結果
    val result: ApiResult<H16nProjectDetailDTO, ProjectErrorCode>,
)
