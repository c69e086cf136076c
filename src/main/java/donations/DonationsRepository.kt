/*
 * Declares the suspend calls for a donation fund: reading its detail, referring to it, executing a
 * donation and creating one. Each call returns an ApiResult with its own error code type, so
 * callers can tell the failures of one call from those of another.
 */
package donations

import app.result.ApiResult
import errorcode.DonationsCreationError
import errorcode.DonationsDetailErrorCode
import errorcode.ExecuteErrorCode
import errorcode.ReferErrorCode
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsCreationDTO
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsDetailDTO
import jp.co.lorrefen.kifutown.data.donations.dto.DonationsReferenceDTO

/** A donation fund's detail, its purchase, and the donations bought (DonationsRepositoryImpl). */
interface DonationsRepository {
    suspend fun getDonationsDetail(id: String): ApiResult<DonationsDetailDTO, DonationsDetailErrorCode>
    suspend fun referDonations(id: String): ApiResult<DonationsReferenceDTO, ReferErrorCode>
    /**
     * Execution returns no body, so success is known only from the ApiResult itself.
     */
    suspend fun executeDonation(id: String): ApiResult<Unit, ExecuteErrorCode>
    suspend fun createDonation(contentId: String): ApiResult<DonationsCreationDTO, DonationsCreationError>
}
