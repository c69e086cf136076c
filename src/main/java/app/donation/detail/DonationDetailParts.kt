/*
 * Describes a project detail's body blocks and its action button, and draws the detail's parts.
 * BrandHeader overlaps the organiser icon on the picture, and StatusBar picks a band colour from
 * the DTO's style. MessageContent renders one CodeListEntry at a time into the caller's column.
 * DonationButtonState is what DonationDetailViewModel.onButtonClick turns into a navigation
 * action.
 */
package app.donation.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.image.ImageRes
import app.navigation.Colors
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarDTO
import jp.co.lorrefen.kifutown.data.common.dto.StatusBarStyleDTO
import jp.co.lorrefen.kifutown.data.weltaVan.dto.H16nProjectId

/** One body block of a project's text, as the detail lists them. */
sealed class CodeListEntry {
    /**
     * Drawn by MessageContent as one full-width paragraph in the large body style.
     */
    data class Text(val text: String) : CodeListEntry()
    data class Image(val image: ImageRes) : CodeListEntry()
    /**
     * Drawn as two stacked texts, the title above the description.
     */
    data class Caption(val title: String, val description: String) : CodeListEntry()
    /**
     * MessageContent draws only the title and the description, with the description in the
     * secondary text colour.
     */
    data class Note(val title: String, val description: String, val level: String) : CodeListEntry()
    /**
     * The image is drawn at full width, with the caption beneath it.
     */
    data class Figure(val caption: String, val image: ImageRes) : CodeListEntry()
    /** A tappable line: its value goes to the list's item click. */
    data class ActionItem(val value: String) : CodeListEntry()
    /** A choice: its value goes to the list's item click. */
    data class SelectItem(val value: String) : CodeListEntry()
}

/** The detail's action: donate (signed in, open project), sign in first, or nothing (closed). */
sealed class DonationButtonState {
    /**
     * Its three values are passed unchanged to InputAction.Route when the button is tapped.
     */
    data class DonationDetailLoaded(val projectId: H16nProjectId, val imageId: String, val eventKey: String) : DonationButtonState()
    /**
     * A tap in this state sends InputAction.Complete.
     */
    data object DonationDetailEmpty : DonationButtonState()
    /**
     * Taps in this state are ignored.
     */
    data object DonationDetailLoading : DonationButtonState()
}

/** The project's picture with the organiser's round icon over its lower edge. */
@Composable
fun BrandHeader(image: ImageRes, orgImage: ImageRes) {
    // The outer Box stacks its children, so the icon is aligned against the column's full height
    // rather than the picture's height.
    Box(Modifier.fillMaxWidth()) {
        Column(Modifier.fillMaxWidth()) {
            Image(image.painter(), null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
            // The empty 36dp box lengthens the column past the picture. The 72dp icon is
            // bottom-aligned, so its lower 36dp sits over this gap and its upper 36dp overlaps the
            // picture's edge.
            Box(Modifier.padding(top = 36.dp))
        }
        Image(orgImage.painter(), null, Modifier.size(72.dp).clip(CircleShape).align(Alignment.BottomCenter))
    }
}

@Composable
fun StatusBar(statusBar: StatusBarDTO) {
    // Only the Gray style gets surfaceHighest; every other style falls back to surfaceLow.
    val background = if (statusBar.style == StatusBarStyleDTO.Gray) Colors.SurfaceColors.surfaceHighest else Colors.SurfaceColors.surfaceLow
    // Padding comes before background, so the coloured band is inset 24dp on each side instead of
    // running edge to edge.
    Box(Modifier.fillMaxWidth().padding(horizontal = 24.dp).background(background), contentAlignment = Alignment.Center) {
        Text(statusBar.text, Modifier.padding(vertical = 7.dp), style = MaterialTheme.typography.titleSmall)
    }
}

/**
 * The scope is passed in and entered with with(scope), so the two-text cases (Caption, Note,
 * Figure) add both of their children straight into the caller's Column. The when is exhaustive
 * over the sealed class.
 */
@Composable
fun MessageContent(scope: ColumnScope, entry: CodeListEntry, onItemClick: (String) -> Unit) = with(scope) {
    when (entry) {
        is CodeListEntry.Text -> Text(entry.text, Modifier.fillMaxWidth(), style = MaterialTheme.typography.bodyLarge)
        is CodeListEntry.Image -> Image(entry.image.painter(), null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
        is CodeListEntry.Caption -> {
            Text(entry.title, style = MaterialTheme.typography.titleMedium)
            Text(entry.description, style = MaterialTheme.typography.bodyMedium)
        }
        is CodeListEntry.Note -> {
            Text(entry.title, style = MaterialTheme.typography.titleSmall)
            Text(entry.description, color = Colors.Text.secondary, style = MaterialTheme.typography.bodySmall)
        }
        is CodeListEntry.Figure -> {
            Image(entry.image.painter(), null, Modifier.fillMaxWidth(), contentScale = ContentScale.FillWidth)
            Text(entry.caption, style = MaterialTheme.typography.bodySmall)
        }
        is CodeListEntry.ActionItem -> Text(entry.value, Modifier.clickable(onClick = StringCallbackAction(onItemClick, entry)), Colors.SecondaryColors.primary, style = MaterialTheme.typography.bodyLarge)
        is CodeListEntry.SelectItem -> Text(entry.value, Modifier.fillMaxWidth().clickable(onClick = StringSelectAction(onItemClick, entry)), style = MaterialTheme.typography.bodyLarge)
    }
}
