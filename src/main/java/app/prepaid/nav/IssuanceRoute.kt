/*
 * Defines the route strings of the real-card issuance flow as a sealed set of singletons, each
 * holding a path template under the shared issue_real_card prefix. getPath returns the template
 * with its placeholders intact, for registering destinations. Routes with arguments are filled
 * either by buildPath from typed values or by callers replacing the braces text.
 */
package app.prepaid.nav

import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.model.PrepaidCardIssuanceId

sealed class IssuanceRoute(
    private val pathTemplate: String
) {
    /**
     * The result keeps the braces. For example, Tutorial gives issue_real_card/tutorial, and
     * ConfirmApply gives issue_real_card/confirm_apply/{issuance_id}/{card_type}/{fee}.
     */
    fun getPath(): String {
        return "issue_real_card/$pathTemplate"
    }

    data object Entrance : IssuanceRoute(
        pathTemplate = "entrance"
    )

    data object Tutorial : IssuanceRoute(
        pathTemplate = "tutorial"
    )

    data object Select : IssuanceRoute(
        pathTemplate = "select"
    )

    data object ApplyTask : IssuanceRoute(
        pathTemplate = "apply_task/{issuance_id}/{card_type}"
    ) {
        fun buildPath(
            issuanceId: PrepaidCardIssuanceId,
            cardType: IssuableRealCardDTO,
        ): String {
            // Repeats the prefix and segment instead of reading the template, so a change to
            // either must be mirrored here. The id goes in through its string form and the card
            // type by its name.
            return "issue_real_card/" + "apply_task/" +
                    "${issuanceId}/${cardType.name}"
        }
    }

    data object CompleteApply : IssuanceRoute(
        pathTemplate = "complete_apply"
    )

    data object CompleteActivation : IssuanceRoute(
        pathTemplate = "complete_activation/{card_type}"
    )

    data object InputActivationCode : IssuanceRoute(
        pathTemplate = "input_activation_code/{card_type}"
    )

    data object AutoInputActivationCode : IssuanceRoute(
        pathTemplate = "auto_input_activation_code/{card_type}"
    )

    data object ConfirmApply : IssuanceRoute(
        pathTemplate = "confirm_apply/{issuance_id}/{card_type}/{fee}"
    ) {
        fun buildPath(
            issuanceId: PrepaidCardIssuanceId,
            cardType: IssuableRealCardDTO,
            fee: Int,
        ): String {
            // Keeps the template's order of id, card type name, then fee; a fee of 500 ends the
            // path with /500.
            return "issue_real_card/" + "confirm_apply/" +
                    "${issuanceId}/${cardType.name}/$fee"
        }
    }

    data object InputPersonalInfo : IssuanceRoute(
        pathTemplate = "input_personal_info/{issuance_id}/{card_type}"
    )

    data object KYCUploading : IssuanceRoute(
        pathTemplate = "kyc_uploading/{issuance_id}"
    )

    data object KYCUploadStep : IssuanceRoute(
        pathTemplate = "kyc_upload_step/{issuance_id}"
    )

    data object InputPinCode : IssuanceRoute(
        pathTemplate = "input_pin_code/{issuance_id}"
    )

    data object ConfirmInputPinCode : IssuanceRoute(
        pathTemplate = "confirm_input_pin_code/{issuance_id}/{pin_code}"
    )
}
