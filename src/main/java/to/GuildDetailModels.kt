package to

import androidx.compose.ui.graphics.Color
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailStatusBarDTO
import jp.co.lorrefen.kifutown.data.guild.dto.GuildReferenceDTO
import jp.co.lorrefen.kifutown.data.guild.dto.ScholarshipId
import vo.AgreementModel

/** The guild detail page: its description (folded to three lines until expanded) and sections. */
data class MessageModel(
    val text: String,
    val isExpanded: Boolean,
    val statusBar: GuildDetailStatusBarDTO?,
    val referenceCaveat: String,
    val references: List<GuildReferenceDTO>,
    val summary: GuildSummaryModel?,
    val scholarshipId: ScholarshipId? = null,
)

/** The entry panel under the page: agreements, a notice and the action button. */
data class GuildSummaryModel(
    val agreements: List<AgreementModel>,
    val notice: String?,
    val isEnabled: Boolean,
    val actionLabel: String,
    val actionUri: String,
)

/** One line of campaign facts. */
data class GuildInfoModel(val title: String, val value: String, val note: String, val color: Color)

/** The error dialog of the detail page. */
data class ItemModel(val title: String, val message: String)
