/*
 * Renders a code list entry by passing it to ItemRow.
 */
package app.donations.detail

import androidx.compose.runtime.Composable

@Composable
internal fun SectionContent(model: CodeListEntry) {
    ItemRow(model)
}
