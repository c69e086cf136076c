/*
 * Declares the suspend calls behind donation handover. Each returns an ApiResult whose error type
 * fits the call: project lookup, execution and donation creation report their own error codes,
 * while the project list, report list and limit calls use the general ApiErrorCode.
 */
package app.weltavan.repository

import app.result.ApiErrorCode
import app.result.ApiResult
import handovererror.CreateErrorCode
import handovererror.ExecuteErrorCode
import handovererror.ProjectErrorCode
import jp.co.lorrefen.kifutown.data.wallet.h16n.dto.GetLimitPayload
import jp.co.lorrefen.kifutown.data.weltaVan.dto.CreateH16nDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.ExecuteH16nDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectDetailDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nReportDTO

/** Donation handover: projects, the donor's limit, reports, and a donation's creation and execution. */
interface HandoverRepository {
    suspend fun getProject(projectId: String): ApiResult<H16nProjectDetailDTO, ProjectErrorCode>
    suspend fun getLimit(): ApiResult<GetLimitPayload, ApiErrorCode>
    suspend fun getProjects(): ApiResult<List<H16nProjectDTO>, ApiErrorCode>
    suspend fun execute(donationId: String): ApiResult<ExecuteH16nDTO, ExecuteErrorCode>
    suspend fun getReports(): ApiResult<List<H16nReportDTO>, ApiErrorCode>
    /**
     * Creating and executing a donation are separate calls with separate error types, and execute
     * takes its donation id as a plain String rather than a typed id.
     */
    suspend fun createDonationId(projectId: H16nProjectId, amount: Int): ApiResult<CreateH16nDTO, CreateErrorCode>
}
