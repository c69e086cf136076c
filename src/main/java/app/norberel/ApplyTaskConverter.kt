package app.norberel

import common.ApiResponse
import common.Converter
import common.Outcome
import common.toOutcome
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetToDoPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.ToDoTypeDTO
import model.ApiError
import model.DrawableImage
import prepaid.PrepaidErrorCode

class ApplyTaskConverter: Converter {

    override fun convert(dto: Any?): Any? {
        // Unchecked cast: anything other than a Pair throws ClassCastException, and the pair order
        // must be (response, card type).
        val ans = (dto as Pair<ApiResponse<GetToDoPayload>, IssuableRealCardDTO>).let { (value, cardType) ->
            val todoResult = when (val result = toOutcome(value)) {
                is Outcome.Success -> result
                is Outcome.Failure -> Outcome.Failure(
                    when (val error = result.value) {
                        ApiError.InvalidUser -> ApplyTaskError.InvalidUserError
                        ApiError.Maintenance -> ApplyTaskError.MaintenanceError
                        ApiError.NetworkConnection -> ApplyTaskError.NWConnectionError
                        is ApiError.Business -> when (error.code) {
                            PrepaidErrorCode.PrepaidCardIssuanceNotFound -> ApplyTaskError.PrepaidCardIssuanceNotFound
                        }
                        ApiError.Server,
                        is ApiError.Unexpected -> ApplyTaskError.SystemError
                        ApiError.Unauthorized -> ApplyTaskError.UnauthorizedError
                    }
                )
            }
            val payloadWithCard = when (todoResult) {
                is Outcome.Success -> {
                    val cardResult = when (cardType) {
                        IssuableRealCardDTO.LITE, IssuableRealCardDTO.PLUS -> Outcome.Success(
                            cardType
                        )
                        IssuableRealCardDTO.UNKNOWN -> Outcome.Failure(ApplyTaskError.IllegalState)
                    }
                    when (cardResult) {
                        is Outcome.Success -> Outcome.Success(todoResult.value to cardResult.value)
                        is Outcome.Failure -> cardResult
                    }
                }
                is Outcome.Failure -> todoResult
            }
            when (payloadWithCard) {
                is Outcome.Success -> {
                    val (getToDoPayload, cardType) = payloadWithCard.value
                    val uncompletedTodoCount = getToDoPayload.todos
                        .filterNot { it.todoType == ToDoTypeDTO.UNKNOWN }
                        .count { !it.isCompleted }
                    val ic = when (cardType) {
                        IssuableRealCardDTO.LITE -> DrawableImage(
                            2131231205,
                        )
                        IssuableRealCardDTO.PLUS -> DrawableImage(
                            2131231206)
                        // UNKNOWN already became IllegalState above; this branch exists only to
                        // keep the when exhaustive.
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
                            // A FEE row stays clickable only while it is incomplete; all other
                            // rows are always clickable.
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
                is Outcome.Failure -> payloadWithCard
            }
        }
        return ans
    }
}
