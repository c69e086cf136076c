/*
 * Renders a titled bullet list by passing the title and labels to BulletList.
 */
package app.donations.detail

import androidx.compose.runtime.Composable

@Composable
fun TitledListContent(
    title: String,
    labels: List<String>,
) {
    BulletList(
        title = title,
        items = labels,
    )
}
