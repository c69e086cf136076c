/*
 * Lists the navigation actions of the real-card issuance flow as a sealed ActionMarker hierarchy.
 * The data objects carry no payload. Each data class wraps a PrepaidCardIssuanceDTO and also
 * implements IssuanceTask, exposing that DTO as an override.
 */
package wallet.issuerealcard

import app.navigation.ActionMarker
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.PrepaidCardIssuanceDTO
import rn.IssuanceTask

sealed class IssueRealCardTask : ActionMarker {
    data object RegisterEntranceFlow : IssueRealCardTask()
    data object Tutorial : IssueRealCardTask()
    /**
     * Data class equality means two tasks holding equal DTOs compare equal.
     */
    data class RealCardCompleteApply(override val prepaidCardIssuanceDTO: PrepaidCardIssuanceDTO) : IssueRealCardTask(), IssuanceTask
    data class RealCardKYCUploading(override val prepaidCardIssuanceDTO: PrepaidCardIssuanceDTO) : IssueRealCardTask(), IssuanceTask
    data class RealCardConfirmApply(override val prepaidCardIssuanceDTO: PrepaidCardIssuanceDTO) : IssueRealCardTask(), IssuanceTask
    data class RealCardApplyTask(override val prepaidCardIssuanceDTO: PrepaidCardIssuanceDTO) : IssueRealCardTask(), IssuanceTask
    data class RealCardInputActivateCode(override val prepaidCardIssuanceDTO: PrepaidCardIssuanceDTO) : IssueRealCardTask(), IssuanceTask
    data class RealCardAutoInputActivateCode(override val prepaidCardIssuanceDTO: PrepaidCardIssuanceDTO) : IssueRealCardTask(), IssuanceTask
    /**
     * These are payload-free actions, and data object gives each a single instance and a readable
     * toString.
     */
    data object ResetApp : IssueRealCardTask()
    data object RestartApp : IssueRealCardTask()
    data object Up : IssueRealCardTask()
}
