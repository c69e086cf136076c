/*
 * Immutable snapshot of the won-scholarship screen, built by GuildWonConverter. Nullable models
 * are null when the entry's state has nothing to show for them, and the converter always sets
 * loadingDialog and isShowSnackbar to false.
 */
package vo

import app.navigation.TabTitleItemModel
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailStatusBarDTO
import jp.co.lorrefen.kifutown.data.guild.dto.GuildReferenceDTO
import app.image.ImageRes

data class GuildWonState(
    val isNeedChosenAnim: Boolean,
    val statusBar: GuildDetailStatusBarDTO?,
    val congratulationModel: CongratulationModel?,
    val headerImage: ImageRes,
    val projectTitle: String,
    val providerName: String,
    val loginInfoModel: LoginInfoModel?,
    val playButtonModel: GuildNoteSet?,
    val registerTab: TabTitleItemModel,
    val exchangeTab: TabTitleItemModel,
    val references: List<GuildReferenceDTO>,
    val agreements: List<AgreementModel>,
    val actionButtonModel: ActionButtonModel,
    val loadingDialog: Boolean,
    val isShowSnackbar: Boolean,
)
