/*
 * Builds the Compose screen for one guild's details. GuildDetailScreen gets its view model through
 * Hilt, collects the view model's state and passes it, together with detailState, to
 * GuildDetailContent. GuildDetailContent shows the loaded data through DetailHost inside a
 * refreshable, titled layout. DetailHost stacks an optional status bar, an expandable message, a
 * reference list and a summary panel in a LazyColumn, and the smaller composables here are the
 * pieces those sections are made from. No composable here keeps remembered state, so checks,
 * expansion and clicks go upward through callbacks, and the screen changes only when the caller
 * supplies new models.
 */
package app.guild.ui

import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.dialog.AppDialog
import app.navigation.Colors as AppColors
import app.navigation.LinkText
import app.navigation.NavigationObserver
import app.navigation.OnceEffect
import app.navigation.UiState
import app.ui.PrimaryButton
import androidx.compose.ui.text.AnnotatedString
import app.navigation.bindVM
import app.navigation.showRefreshableTitledContent
import jp.co.lorrefen.kifutown.R
import jp.co.lorrefen.kifutown.data.guild.dto.GuildDetailStatusBarDTO
import jp.co.lorrefen.kifutown.data.guild.dto.GuildReferenceDTO
import to.GuildInfoModel
import to.GuildSummaryModel
import to.ItemModel
import to.MessageModel
import vo.AgreementModel

/**
 * Shared heading text in the titleMedium style; the caller's modifier is the only layout control,
 * so callers add their own width and padding.
 */
@Composable
fun SectionLabel(
    modifier: Modifier = Modifier,
    text: String,
) {
    Text(
        text = text,
        modifier = modifier,
        style = MaterialTheme.typography.titleMedium,
    )
}

/**
 * Emits a label, a spacer and a bordered column as siblings instead of wrapping them, so how they
 * stack depends on the caller's parent layout; content runs in ColumnScope so it can use column
 * alignment.
 */
@Composable
fun SectionCard(
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    SectionLabel(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        text = title
    )
    Spacer(modifier = Modifier.height(8.dp))
    // Padding comes both before and after the border: the outer 24dp keeps the border away from
    // the screen edges, and the inner 16dp keeps the content away from the border line.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .border(1.dp, AppColors.BorderColor.normal, RoundedCornerShape(12.dp))
            .padding(16.dp),
        content = content,
    )
}

/**
 * Shows one agreement as a checkbox with its text, with a link below; tapping the row reports the
 * agreement with the opposite value, so an unchecked model yields Pair(model, true), and the
 * caller must apply the change.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AgreementRow(
    agreementModel: AgreementModel,
    onCheckAgreement: ((Pair<AgreementModel, Boolean>) -> Unit),
    onClickLinkText: ((String) -> Unit),
) {
    Column {
        // The click handler is added only when the agreement is enabled, so a disabled row ignores
        // taps and shows no ripple.
        var rowModifier = Modifier.fillMaxWidth()
        if (agreementModel.isEnable) {
            rowModifier = rowModifier.clickable {
                onCheckAgreement(Pair(agreementModel, !agreementModel.isChecked))
            }
        }
        Row(modifier = rowModifier) {
            // Lets the checkbox drop its minimum touch target size
            CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
                // onCheckedChange is null, so the checkbox handles no clicks itself; the row's
                // clickable is the only place a toggle is reported, and the box just reflects
                // isChecked.
                Checkbox(
                    checked = agreementModel.isChecked,
                    onCheckedChange = null,
                    enabled = agreementModel.isEnable,
                    colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary),
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            SectionLabel(text = agreementModel.content)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The link sits at the end of the column, and a click passes linkUri, not linkText, to the
        // caller.
        LinkText(
            modifier = Modifier.align(Alignment.End),
            onClick = { onClickLinkText(agreementModel.linkUri) },
            linkText = agreementModel.linkText
        )
    }
}

/**
 * Centered bordered card showing a count from a string resource id, followed by a smaller suffix;
 * both texts align by baseline, so the two font sizes share one text baseline.
 */
@Composable
fun RecruitCount(@StringRes countLabel: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .border(1.dp, AppColors.BorderColor.normal, RoundedCornerShape(12.dp))
            .padding(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        SectionLabel(text = "募集人数")
        Row(horizontalArrangement = Arrangement.Center) {
            Text(
                text = stringResource(countLabel),
                modifier = Modifier.alignByBaseline(),
                style = MaterialTheme.typography.headlineLarge,
            )
            Text(
                text = "名",
                modifier = Modifier.alignByBaseline(),
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

@Composable
fun EligibilityRow(title: String, value: String) {
    // title goes inside the card under a fixed heading, while value appears below the card in the
    // accent color, outside the border.
    SectionCard(title = "応募条件") {
        Text(text = title)
    }
    Spacer(modifier = Modifier.height(8.dp))
    Text(
        text = value,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        color = AppColors.TextColor.accent,
        style = MaterialTheme.typography.bodySmall,
    )
}

/**
 * Thin wrapper that puts the given text into a SectionCard under a fixed heading.
 */
@Composable
fun SelectedEntryTitle(text: String) {
    SectionCard("当選発表") {
        Text(text)
    }
}

/**
 * Same pattern as SelectedEntryTitle, with a different fixed heading.
 */
@Composable
fun SelectedResultTitle(text: String) {
    SectionCard("当選結果案内方法") {
        Text(text)
    }
}

@Composable
fun GuildDetailScreen(navigator: NavigationObserver<ItemDetail>) {
    // hiltViewModel reads from the current view model store owner, so recompositions get back the
    // same instance instead of a new one.
    val viewModel = hiltViewModel<GuildDetailVM>()
    // collectAsState with no initial value turns the view model's StateFlow into Compose state, so
    // each new value recomposes GuildDetailContent.
    val dialogState by viewModel.state.collectAsState()
    GuildDetailContent(dialogState, viewModel.detailState)
    navigator.bindVM(viewModel)
    // Loading is requested through OnceEffect keyed on Unit, and that key never changes between
    // recompositions.
    OnceEffect(Unit) { viewModel.load() }
}

@Composable
fun GuildDetailContent(
    uiState: UiState<MessageModel, ItemModel>,
    state: GuildDetailState
) {
    // mainContent draws nothing while uiState.data is null, so no detail list appears until data
    // exists.
    showRefreshableTitledContent(
        uiState,
        state.onConfirmDialog,
        title = { Text(state.title()) },
        content = {
            IconButton(onClick = state.onClickBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        },
        mainContent = {
            uiState.data?.let {
                DetailHost(it, state)
            }
        },
        errorContent = {
            AppDialog(title = it.title, message = it.message, onDismiss = state.onDismissDialog, onAction = state.onConfirmDialog)
        },
    )
}


@Composable
fun ReferenceList(
    referenceCaveat: String,
    references: List<GuildReferenceDTO>,
    onClickReference: (String) -> Unit
) {
    // Returns before drawing anything when there are no references, so no heading appears, and the
    // caveat box is skipped too even when its text is non-empty.
    if (references.isEmpty()) return
    SectionLabel(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        text = "関連情報"
    )
    Spacer(Modifier.height(8.dp))
    // Each reference gets its own bordered card. clip after border keeps the ripple inside the
    // rounded corners, and clickable comes before the inner padding, so the whole card, padding
    // included, can be tapped.
    for (dto in references) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                .border(1.dp, AppColors.BorderColor.normal, RoundedCornerShape(12.dp))
                .clip(RoundedCornerShape(12.dp))
                .clickable { onClickReference(dto.uri) }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text the remaining width, which keeps the launch icon against
            // the right edge.
            SectionLabel(modifier = Modifier.weight(1f), text = dto.text)
            Image(
                painter = painterResource(id = R.drawable.ic_launch),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
        }
        Spacer(Modifier.height(8.dp))
    }
    // The caution box appears only for a non-empty caveat, after all the reference cards.
    if(referenceCaveat.isNotEmpty()) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppColors.BackgroundColor.caution)
                .padding(24.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_warning),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp)
                )
                Spacer(modifier = Modifier.width(8.dp))
                SectionLabel(
                    text = "注意事項"
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = referenceCaveat,
                style = MaterialTheme.typography.bodySmall,
            )
        }

    }
}

/**
 * Draws nothing for a null summary. Otherwise it shows the agreements in order, each followed by
 * 16dp, then the optional notice, then a primary button whose enabled state comes only from
 * summary.isEnabled, not from the agreement checks.
 */
@Composable
fun GuildSummaryPanel(
    summary: GuildSummaryModel?,
    onCheckAgreement: ((Pair<AgreementModel, Boolean>) -> Unit),
    onClickLinkText: ((String) -> Unit),
    onClickAction: ((String) -> Unit)
) {
    if (summary == null) return
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(24.dp)
    ) {
        summary.agreements.forEach {
            AgreementRow(
                it,
                onCheckAgreement = onCheckAgreement,
                onClickLinkText = onClickLinkText
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        summary.notice?.let {
            Text(
                text = it,
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.TextColor.accent,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium,
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // The label is wrapped in an AnnotatedString for PrimaryButton, and a tap passes actionUri
        // to onClickAction.
        PrimaryButton(
            AnnotatedString(summary.actionLabel),
            enabled = summary.isEnabled,
            onClick = { onClickAction(summary.actionUri) }
        )
    }
}

/**
 * Three texts in one centered row: the title in the sub color, then value and note, both in
 * model.color, with the value in the larger style.
 */
@Composable
fun GuildInfoDetails(model: GuildInfoModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        Text(
            text = model.title,
            color = AppColors.TextColor.sub,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = model.value,
            color = model.color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            text = model.note,
            color = model.color,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * Has two looks, chosen only by message.isExpanded. Collapsed, the text is cut to three lines with
 * an ellipsis, an expand image is laid over its bottom, and a row below calls onClick. This
 * composable never changes isExpanded itself, so the full text appears only after the caller
 * supplies a message with isExpanded set.
 */
@Composable
fun ReadMoreText(
    message: MessageModel,
    onClick: () -> Unit,
) {
    if (message.isExpanded) {
        Text(
            text = message.text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            style = MaterialTheme.typography.bodyLarge,
        )
    } else {
        // The Box aligns the image to the bottom center, so it covers the last visible lines of
        // the cut-off text.
        Box(contentAlignment = Alignment.BottomCenter) {
            Text(
                text = message.text,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = MaterialTheme.typography.bodyLarge,
            )
            Image(
                painter = painterResource(id = R.drawable.ic_expand_more),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The whole full-width row can be tapped, not just the label and the arrow.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onClick() },
            horizontalArrangement = Arrangement.Center,
        ) {
            Text(
                text = "もっと読む",
                color = AppColors.TextColor.accent,
                style = MaterialTheme.typography.titleMedium,
            )
            Icon(
                imageVector = Icons.Filled.KeyboardArrowDown,
                contentDescription = null,
                tint = AppColors.TextColor.accent,
            )
        }
    }
}

@Composable
fun IconLabel(text: String) {
    // Bordered row with a fixed star image followed by the text in the notice color.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .border(1.dp, AppColors.BorderColor.normal, RoundedCornerShape(8.dp))
            .padding(16.dp),
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_star),
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = text,
            color = AppColors.TextColor.notice,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun GuildStatusBar(topStatusBarModel: GuildDetailStatusBarDTO) {
    // Full-width banner whose colors come from the DTO's style; background comes before the
    // vertical padding, so the color fills the padding too.
    val style = topStatusBarModel.style
    Text(
        text = topStatusBarModel.text,
        modifier = Modifier.fillMaxWidth()
            .background(style.backgroundColor)
            .padding(vertical = 8.dp),
        color = style.textColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}

@Composable
fun DetailHost(message: MessageModel, state: GuildDetailState) {
    // Each section is one lazy item. The status bar item exists only when statusBar is non-null,
    // and the reference and summary items can still draw nothing when references are empty or
    // summary is null.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        message.statusBar?.let { item { GuildStatusBar(it) } }
        item { ReadMoreText(message, state.onExpand) }
        item { ReferenceList(message.referenceCaveat, message.references, state.onClickReference) }
        // Link clicks in the agreements go to the same onClickReference callback as the reference
        // cards.
        item { GuildSummaryPanel(message.summary, {}, state.onClickReference, state.onClickAction) }
    }
}
