/*
 * Declares the home data source, whose single suspending call returns HomeDTO data or an error
 * typed by ApiErrorCode.
 */
package home.data

import app.error.ApiErrorCode
import app.result.ApiResult
import jp.co.lorrefen.kifutown.data.home.dto.HomeDTO

interface HomeRepository {

    /**
     * ホーム画面情報をAPIから取得します。
     * 認証ステータスやユーザーIDも解析しキャッシュします。
     *
     * @return [ApiResult]<[HomeDTO], [ApiErrorCode]> - 成功時はデータ、失敗時はエラー原因。
     */
    suspend fun getHomeInfo(): ApiResult<HomeDTO, ApiErrorCode>
}
