/*
 * Builds the guild detail screen as a series of lazy list entries appended to a LazyListScope, in
 * a fixed top-to-bottom order. The order runs: optional status bar and congratulation card, header
 * with title and provider, optional password section and play item, tab selector with its bordered
 * panels, info link, references, agreements, action button and a navigation-bar spacer. All data
 * comes from GuildWonState. All handlers given to child composables are taken directly from
 * GuildDetailCallbacks.
 */
package app.passwordscreen

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.runtime.Composable
import app.navigation.Colors
import app.guild.ui.AgreementRow
import app.guild.ui.GuildStatusBar
import app.guild.ui.ReferenceList
import vo.GuildWonState

/**
 * Adds the guild detail items to a LazyColumn.
 */
internal fun LazyListScope.guildDetailContent(
    state: GuildWonState,
    callbacks: GuildDetailCallbacks
) {
    // Entries appear in call order, so moving a block here moves it on screen; the status bar is
    // added only when the state has one.
    state.statusBar?.let { statusBar ->
        item {
            GuildStatusBar(statusBar)
        }
    }
    // When congratulationModel is null, neither the card nor its 30 dp and 24 dp spacers are
    // added.
    state.congratulationModel?.let { model ->
        Spacer(30.dp)
        item { DetailCard(model) }
        Spacer(24.dp)
    }
    // Header image, title and provider name share one item, so they scroll in and out of view
    // together.
    item {
        Image(
            painter = state.headerImage.painter(),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = state.projectTitle,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = state.providerName,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
    Spacer(24.dp)
    // The 24 dp spacers on either side sit outside this null check, so both remain even when there
    // is no password section.
    state.loginInfoModel?.let { model ->
        item {
            PasswordSection(
                model = model,
                onCopy = callbacks.onPasswordNavigate,
                onToggle = callbacks.onTogglePasswordVisibility
            )
        }
    }
    Spacer(24.dp)
    // The play item and its 40 dp spacer are added only when playButtonModel is present.
    state.playButtonModel?.let { model ->
        item { CheckItem(model = model, onClick = callbacks.onPlayAction) }
        Spacer(40.dp)
    }
    item {
        // The same registerTab and exchangeTab values go both to this selector and to SwitchPanels
        // in the framed item below.
        TwoPanelLayout(state.registerTab, state.exchangeTab, callbacks.onTabSelected)
    }
    Spacer(24.dp)
    item {
        // Bordered frame that centers the panels and caps their width
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .border(width = 1.dp, color = Colors.Border.primary, shape = RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center
        ) {
            // The outer box fills the width less 24 dp on each side, and this box is capped at 420
            // dp. On a 600 dp wide list, for example, the frame is 552 dp and the panels 420 dp,
            // centered inside it.
            Box(modifier = Modifier.widthIn(min = 0.dp, max = 420.dp)) {
                SwitchPanels(state.registerTab, state.exchangeTab)
            }
        }
    }
    Spacer(24.dp)
    item { InfoLink(callbacks.onInfoLinkClick) }
    Spacer(24.dp)
    item {
        // This item is added even when references is empty; only the spacer after it depends on
        // there being references.
        ReferenceList(
            referenceCaveat = "",
            references = state.references,
            onClickReference = callbacks.onReferenceClick
        )
    }
    if (state.references.isNotEmpty()) {
        Spacer(24.dp)
    }
    item {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Rows are spaced 16 dp apart. With no agreements the column stays empty and the
            // spacer that follows is skipped.
            state.agreements.forEach { item ->
                AgreementRow(
                    agreementModel = item,
                    onCheckAgreement = callbacks.onAgreementCheckedChange,
                    onClickLinkText = callbacks.onAgreementClick
                )
            }
        }
    }
    if (state.agreements.isNotEmpty()) {
        Spacer(24.dp)
    }
    item { ActionButton(state.actionButtonModel, callbacks.onActionButtonClick) }
    Spacer(24.dp)
    // Kept as the last entry so the end of the list clears the navigation bar.
    item { GuildDetailBottomBar() }
}

/** Keeps the list's end clear of the navigation bar. */
@Composable
fun GuildDetailBottomBar() {
    Spacer(modifier = Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
}
