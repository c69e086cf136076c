/*
 * Builds the screen state for a won guild scholarship from an untyped ApiResult. The success
 * branch derives every UI model from the entry's state and project, and a second pass maps any
 * AppError to ErrorCode. Most flags depend on StateDTO: Offered turns on the animation, the
 * congratulation text and editable agreements, while only Registered gets a play button. An
 * Unknown credential type returns NeedUpdateError early and skips the error mapping at the end.
 */
package vo

import app.navigation.TabTitleItemModel
import app.result.ApiResult
import app.result.DtoConverter
import app.result.Result
import app.result.toResult
import em.GuildErrorCode
import jp.co.lorrefen.kifutown.data.guild.dto.GuildScholarshipDTO
import app.image.AppError
import app.image.ImageResources
import java.time.format.DateTimeFormatter
import java.util.Locale

class GuildWonConverter: DtoConverter<Any, Result<GuildWonState, ErrorCode>>{
    override fun convert(dto: Any): Result<GuildWonState, ErrorCode> {
        // Errors stay typed as AppError here and are translated only by the second when at the
        // end.
        val viewState = when (val result = (dto as ApiResult<GuildScholarshipDTO, GuildErrorCode>).toResult()) {
            is Result.Success -> {
                result.value.let { dto: GuildScholarshipDTO ->
                    val credential = dto.credential
                    // This return leaves convert directly with NeedUpdateError, while a null
                    // credential passes the check and simply gets no login info.
                    if (credential?.type == GuildScholarshipDTO.CredentialTypeDTO.Unknown) {
                        return Result.ErrorEvent(ErrorCode.NeedUpdateError)
                    }
                    val state: GuildScholarshipDTO.StateDTO = dto.state
                    val project: GuildScholarshipDTO.ProjectDTO = dto.project

                    // Only a freshly offered entry plays the chosen animation.
                    val isNeedChosenAnim = state == GuildScholarshipDTO.StateDTO.Offered
                    val congratulationModel: CongratulationModel? =
                        if (state != GuildScholarshipDTO.StateDTO.Offered){
                            null
                        }else{
                            // Month and day are printed without zero padding, while the hour
                            // always has two digits.
                            val formatter = DateTimeFormatter.ofPattern(
                                "yyyy年M月d日HH:mm",
                                Locale.JAPAN
                            )
                            CongratulationModel(
                                description = "${project.projectTitle}の参加権に当選しました。 " +
                                        "下記の説明に従って手続きを進めてください。",
                                registerDueTime = "${dto.registerDueTime.format(formatter)}までに\n手続きを完了してください"
                            )
                        }
                    val headerImage = ImageResources.fromFireStoreImage(project.headerImage)

                    // Login info appears only for UserIdAndPassword credentials. A missing id or
                    // password becomes an empty string, and the password starts masked.
                    val loginInfoModel = if (credential != null && credential.type == GuildScholarshipDTO.CredentialTypeDTO.UserIdAndPassword){
                        LoginInfoModel(
                            title = "${project.projectTitle}にて下記のID、パスワードでログインしてください。",
                            id = credential.loginId ?: "",
                            password = credential.password ?: "",
                            isPasswordVisible = false
                        )
                    }else{
                        null
                    }

                    // There are three cases. A state other than Registered gives no button.
                    // Registered but not playable gives a disabled placeholder that still carries
                    // playUrl. Otherwise the button is enabled and titled from the project.
                    val playButtonModel: GuildNoteSet? = if (state != GuildScholarshipDTO.StateDTO.Registered){
                        null
                    }else if (!project.isPlayable){
                        // coming soon
                        GuildNoteSet(
                            title = "Coming soon",
                            description = "ゲームの開始についてはプッシュ通知でお知らせします",
                            uriString = project.playUrl,
                            isEnable = false
                        )
                    }else{
                        GuildNoteSet(
                            title = "${project.projectTitle}で遊ぶ",
                            description = null,
                            uriString = project.playUrl,
                            isEnable = true
                        )
                    }

                    // Exactly one of the two tabs starts selected: this one.
                    val registerTab = TabTitleItemModel(
                        title = "参加するまでの流れ",
                        selected = true,
                        imageRes = ImageResources.fromFireStoreImage(project.registerImage)
                    )
                    val exchangeTab = TabTitleItemModel(
                        title = "交換方法",
                        selected = false,
                        imageRes = ImageResources.fromFireStoreImage(project.exchangeImage)
                    )

                    val references = project.references
                    // Agreements are editable and unchecked only while Offered. In every other
                    // state they show as disabled and already checked.
                    val isAgreementEnabled = state == GuildScholarshipDTO.StateDTO.Offered
                    val agreements = project.agreements.map { dto ->
                        AgreementModel(
                            agreementId = dto.agreementId,
                            content = dto.content,
                            linkText = dto.linkText,
                            linkUri = dto.linkUri,
                            isEnable = isAgreementEnabled,
                            isChecked = !isAgreementEnabled
                        )
                    }
                    // agreements maps the DTO list one to one, so this emptiness check matches the
                    // mapped list.
                    val hasAgreements = project.agreements.isNotEmpty()

                    // The when is exhaustive over StateDTO with no else, so adding a state forces
                    // a choice here. Canceling shares the Offered label, but its button stays
                    // disabled.
                    val statusText = when(state){
                        GuildScholarshipDTO.StateDTO.Registered -> "参加済みです"
                        GuildScholarshipDTO.StateDTO.Canceled -> "退会済みです"
                        GuildScholarshipDTO.StateDTO.Expired,
                        GuildScholarshipDTO.StateDTO.Unknown -> "参加期間が終了しました"
                        GuildScholarshipDTO.StateDTO.Offered,
                        GuildScholarshipDTO.StateDTO.Canceling -> "参加する"
                    }
                    val isActionEnabled = when(state){
                        // While Offered, the button starts enabled only when there are no
                        // agreements. With two agreements, for example, it starts disabled, and
                        // this converter never enables it.
                        GuildScholarshipDTO.StateDTO.Offered -> !hasAgreements
                        GuildScholarshipDTO.StateDTO.Registered,
                        GuildScholarshipDTO.StateDTO.Canceled,
                        GuildScholarshipDTO.StateDTO.Expired,
                        GuildScholarshipDTO.StateDTO.Unknown,
                        GuildScholarshipDTO.StateDTO.Canceling -> false
                    }
                    val actionButtonModel = ActionButtonModel(statusText, isActionEnabled)
                    // The dialog and snackbar flags always start false.
                    Result.Success(GuildWonState(
                        isNeedChosenAnim = isNeedChosenAnim,
                        congratulationModel = congratulationModel,
                        headerImage = headerImage,
                        projectTitle = project.projectTitle,
                        providerName = project.providerName,
                        loginInfoModel = loginInfoModel,
                        playButtonModel = playButtonModel,
                        registerTab = registerTab,
                        exchangeTab = exchangeTab,
                        references = references,
                        agreements = agreements,
                        actionButtonModel = actionButtonModel,
                        loadingDialog = false,
                        isShowSnackbar = false,
                        statusBar = dto.statusBar,
                    ))
                }
            }
            is Result.ErrorEvent -> Result.ErrorEvent(result.error)
        }
        // In the second pass a success passes through unchanged, and each AppError maps to an
        // ErrorCode.
        return when (viewState) {
            is Result.Success -> {
                viewState
            }
            is Result.ErrorEvent -> {
                Result.ErrorEvent(
                    when (val error = viewState.error) {
                        AppError.InvalidUserError -> ErrorCode.InvalidUserError
                        AppError.MaintenanceError -> ErrorCode.MaintenanceError
                        AppError.NetworkConnectionError -> ErrorCode.NWConnectionError
                        is AppError.SpecificError -> when (error.error) {
                            GuildErrorCode.NoRecordsFound -> ErrorCode.NoRecordsFound
                            GuildErrorCode.Forbidden -> ErrorCode.Forbidden
                        }
                        AppError.SystemError -> ErrorCode.SystemError
                        AppError.UnAuthorizedError -> ErrorCode.UnauthorizedError
                        is AppError.UnknownError -> ErrorCode.SystemError
                    }
                )
            }
        }
    }
}
