/*
 * Builds the lazy column of the donation detail screen in a fixed top-to-bottom order. It starts
 * with the header, top, subtitle and title items and an optional code list entry, then adds body
 * text and the header image. Next come the titled bullet lists, reference links and donation
 * amounts, and last the footer and its notice. Fixed dp gaps separate the sections. The state is
 * only read here, and clicks on reference and amount rows go through the callbacks listener.
 */
package app.donations.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class DonationsDetailLazyContent(
    private val state: DonationsDetailState,
    private val callbacks: DetailEventListener,
) : (LazyListScope) -> Unit {
    @Suppress("LongMethod")
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item { HeaderItem(state) }

        lazyColumn.item { TopItem(state = state) }
        lazyColumn.itemSpace(space = 24f)

        lazyColumn.item { SubtitleItem(state = state) }
        lazyColumn.itemSpace(space = 24f)

        lazyColumn.item { TitleTextItem(state = state).run { invoke() } }

        // The 8dp gap and the entry row appear only when codeListEntry is non-null, but the 24dp
        // gap after them is always added.
        state.codeListEntry?.let { content ->
            lazyColumn.itemSpace(space = 8f)
            lazyColumn.item { ContentItem(content = content).run { invoke() } }
        }
        lazyColumn.itemSpace(space = 24f)

        lazyColumn.item { BodyTextItem(state = state).run { invoke() } }
        lazyColumn.itemSpace(space = 24f)

        lazyColumn.item { HeaderImageItem(state = state).run { invoke() } }
        lazyColumn.itemSpace(space = 30f)

        // One lazy item is added per titled list, so an empty titledLists adds none and goes
        // straight to the 30dp gap.
        lazyColumn.items(
            count = state.titledLists.size,
            contentType = {
                state.titledLists[it]
                null
            },
            itemContent = { index ->
                val model = state.titledLists[index]
                // Space between consecutive lists, none above the first one
                if (index != 0) {
                    Spacer(modifier = Modifier.height(30.dp))
                }
                BulletList(
                    title = model.title,
                    items = model.labels,
                )
            },
        )
        lazyColumn.itemSpace(space = 30f)

        lazyColumn.item { ReferenceTitleItem() }

        // Each reference row gets a ClickLambda that asks the listener for its reference callback
        // at click time and passes it that row's link, so clicking the third row passes
        // references[2].link.
        lazyColumn.items(
            count = state.references.size,
            itemContent = { ReferenceLinkContent(state.references[it], ClickLambda { callbacks.onReferenceClicked()(state.references[it].link) }) },
        )
        lazyColumn.itemSpace(space = 48f)

        lazyColumn.item { AmountTitleItem() }

        lazyColumn.itemSpace(space = 8f)

        lazyColumn.item { AmountNoticeItem() }

        // Every amount row receives the listener's amount callback, which takes a content id
        // rather than an index.
        lazyColumn.items(
            count = state.amounts.size,
            itemContent = { DonationAmountContent(state.amounts[it], callbacks.onAmountClicked()) },
        )

        lazyColumn.itemSpace(space = 24f)

        // FooterItem is the only single item here that receives the listener as well as the state.
        lazyColumn.item {
            FooterItem(
                state = state,
                callbacks = callbacks,
            )
        }
        lazyColumn.itemSpace(space = 24f)

        lazyColumn.item { FooterNoticeItem() }
    }
}
