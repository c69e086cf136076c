/*
 * Turns the handover API result into either a screen model or a screen error code.
 * ResultMapper.map first splits the response into success or error. A success payload becomes a
 * DetailModel with a formatted deadline and a button state. Each AppError becomes a CodeListEntry.
 */
package app.receive.detail

import app.format.DateFormatter
import app.image.AppError
import app.receiveerror.ReceiveHandoverError
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.ResultMapper
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.GetHandoverPayload
import jp.co.lorrefen.kifutown.data.wallet.receiveH16n.dto.Handover4PayeeDTO

/** 譲渡詳細DTO Converter */
public class HandoverDtoConverter : DtoConverter<ApiResult<GetHandoverPayload, ReceiveHandoverError>, Result<DetailModel, CodeListEntry>>
{
  public override fun convert(dto: ApiResult<GetHandoverPayload, ReceiveHandoverError>): Result<DetailModel, CodeListEntry> =
    when (val result = ResultMapper.map(dto)) {
      is Result.Success -> {
        val _dto = result.value as GetHandoverPayload
        val handover = _dto.handover
        // Only OutstandingReceive and CompleteHandover get a state; any other status leaves
        // buttonState null.
        val state = when (handover.status) {
          Handover4PayeeDTO.Status.OutstandingReceive -> ReceiveStatus.CanReceive
          Handover4PayeeDTO.Status.CompleteHandover -> ReceiveStatus.AlreadyReceived
          else -> null
        }

        // The completion dialog starts hidden; withShowCompleteDialog is the copy that turns it
        // on.
        Result.Success(
          DetailModel(
            amount = handover.amount,
            title = handover.title,
            deadline = DateFormatter.format(handover.deadline),
            buttonState = state,
            isShowCompleteDialog = false,
          )
        )
      }

      is Result.ErrorEvent -> {
        val _error = result.error as AppError
        // The ErrorEvent shape is kept but its AppError is swapped for a screen code; UnknownError
        // shares the SystemError code.
        Result.ErrorEvent(
          when (_error) {
            AppError.InvalidUserError -> CodeListEntry.InvalidUserError
            AppError.MaintenanceError -> CodeListEntry.MaintenanceError
            AppError.NetworkConnectionError -> CodeListEntry.NWConnectionError
            is AppError.SpecificError -> when (_error.error as ReceiveHandoverError) {
              // This when is used as a value, so it must cover every ReceiveHandoverError case; a
              // new case there needs a branch here.
              ReceiveHandoverError.NoRecordsFound -> CodeListEntry.NoRecordsFound
            }
            AppError.SystemError -> CodeListEntry.SystemError
            AppError.UnAuthorizedError -> CodeListEntry.UnauthorizedError
            is AppError.UnknownError -> CodeListEntry.SystemError
          }
        )
      }
    }
}
