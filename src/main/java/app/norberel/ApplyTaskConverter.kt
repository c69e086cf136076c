package app.norberel

import app.image.AppError
import app.image.DrawableImageRes as DrawableImage
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result as Outcome
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetToDoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoTypeDTO
import walleterror.ToDoErrorCode

class ApplyTaskConverter : DtoConverter<Pair<ApiResult<GetToDoPayload, ToDoErrorCode>, IssuableRealCardDTO>, Outcome<ApplyTaskState, ItemDetail>> {

    override fun convert(dto: Pair<ApiResult<GetToDoPayload, ToDoErrorCode>, IssuableRealCardDTO>): Outcome<ApplyTaskState, ItemDetail> {
        // The pair order must be (response, card type).
        val ans = dto.let { (value, cardType) ->
            val todoResult = when (value) {
                is ApiResult.ApiResultSuccess -> Outcome.Success(value.value)
                is ApiResult.ApiResultError -> Outcome.ErrorEvent(
                    when (value.error) {
                        // Each AppError maps to one ItemDetail. Any SpecificError, whatever it
                        // holds, is reported as PrepaidCardIssuanceNotFound, and SystemError and
                        // UnknownError both become SystemError.
                        AppError.InvalidUserError -> ItemDetail.InvalidUserError
                        AppError.MaintenanceError -> ItemDetail.MaintenanceError
                        AppError.NetworkConnectionError -> ItemDetail.NWConnectionError
                        is AppError.SpecificError -> ItemDetail.PrepaidCardIssuanceNotFound
                        AppError.SystemError,
                        is AppError.UnknownError -> ItemDetail.SystemError
                        AppError.UnAuthorizedError -> ItemDetail.UnauthorizedError
                    }
                )
            }
            val payloadWithCard = when (todoResult) {
                is Outcome.Success -> {
                    // Only LITE and PLUS are accepted; UNKNOWN turns an otherwise successful
                    // response into an IllegalState error.
                    val cardResult = when (cardType) {
                        IssuableRealCardDTO.LITE, IssuableRealCardDTO.PLUS -> Outcome.Success(
                            cardType
                        )
                        IssuableRealCardDTO.UNKNOWN -> Outcome.ErrorEvent(ItemDetail.IllegalState)
                    }
                    when (cardResult) {
                        is Outcome.Success -> Outcome.Success(todoResult.value to cardResult.value)
                        is Outcome.ErrorEvent -> cardResult
                    }
                }
                is Outcome.ErrorEvent -> todoResult
            }
            when (payloadWithCard) {
                is Outcome.Success -> {
                    val (getToDoPayload, cardType) = payloadWithCard.value
                    val uncompletedTodoCount = getToDoPayload.todos
                        .filterNot { it.todoType == ToDoTypeDTO.UNKNOWN }
                        .count { !it.isCompleted }
                    // Here cardType can only be LITE or PLUS, because UNKNOWN was already returned
                    // as an ErrorEvent above.
                    val ic = when (cardType) {
                        IssuableRealCardDTO.LITE -> DrawableImage(
                            2131231205,
                        )
                        IssuableRealCardDTO.PLUS -> DrawableImage(
                            2131231206)
                        IssuableRealCardDTO.UNKNOWN ->
                            throw IllegalStateException("card is UNKNOWN")
                    }
                    val todoModels = getToDoPayload.todos
                        .filterNot {
                            it.todoType == ToDoTypeDTO.UNKNOWN
                        }
                        .map { todoDTO ->
                            val drawableIcon = if (todoDTO.isCompleted) {
                                DrawableImage(
                                    2131231118
                                )
                            } else {
                                DrawableImage(
                                    2131231119
                                )
                            }
                            when (todoDTO.todoType) {
                                ToDoTypeDTO.FEE ->
                                    TodoModel(
                                        drawableIcon,
                                        todoDTO.title,
                                        !todoDTO.isCompleted,
                                        todoDTO.todoType
                                    )
                                ToDoTypeDTO.UNKNOWN ->
                                    throw IllegalStateException("todo is UNKNOWN")
                                else ->
                                    TodoModel(
                                        drawableIcon,
                                        todoDTO.title,
                                        true,
                                        todoDTO.todoType
                                    )
                            }
                        }
                    val isEnableNextButton =
                        !getToDoPayload.todos.filterNot { it.todoType == ToDoTypeDTO.UNKNOWN }
                            .map { it.isCompleted }
                            .contains(false)
                    // With nothing left, the label depends on the card type; otherwise it shows
                    // the remaining count, for example 2 remaining gives 残り2項目.
                    val nextButtonText = if (uncompletedTodoCount == 0) {
                        when (cardType) {
                            IssuableRealCardDTO.LITE -> "入力内容の確認へ"
                            IssuableRealCardDTO.PLUS -> "本人確認へ"
                            IssuableRealCardDTO.UNKNOWN ->
                                throw IllegalStateException("card is UNKNOWN")
                        }
                    } else {
                        "残り${uncompletedTodoCount}項目"
                    }
                    Outcome.Success(
                        ApplyTaskState(
                            cardImage = ic,
                            todoModels = todoModels,
                            isEnableNextButton = isEnableNextButton,
                            nextButtonText = nextButtonText
                        )
                    )
                }
                is Outcome.ErrorEvent -> payloadWithCard
            }
        }
        return ans
    }
}
