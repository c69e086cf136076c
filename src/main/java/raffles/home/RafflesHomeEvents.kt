/*
 * Declares the callbacks that the raffle home screen calls on user taps. The start and draw taps
 * pass an ErrorType, the cancel tap passes an ActivityResult, and the ad and code taps pass the
 * tapped popup.
 */
package raffles.home

import androidx.activity.result.ActivityResult
import jp.co.lorrefen.kifutown.data.raffles.dto.RafflesHomeDTO

/**
 * The taps of the raffle home screen, as the view model's ViewEventListener handles them.
 */
interface RafflesHomeEvents {
    val onStartClicked: (ErrorType) -> Unit
    val onDrawClicked: (ErrorType) -> Unit
    val onOkClicked: () -> Unit
    val onCancelClicked: (ActivityResult) -> Unit
    val onPopupClicked: () -> Unit
    val onAdClicked: (RafflesHomeDTO.CodePopupDTO) -> Unit
    val onCodeClicked: (RafflesHomeDTO.CodePopupDTO) -> Unit
    val onRefreshClicked: () -> Unit
    val onDetailClicked: () -> Unit
    val onCloseClicked: () -> Unit
    val onHelpClicked: () -> Unit
    val onLineClicked: () -> Unit
    val onBackClicked: () -> Unit
}
