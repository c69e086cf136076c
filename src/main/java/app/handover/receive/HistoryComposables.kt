/*
 * Holds reusable composable lambdas for the received-handover history list: a title Text in h6
 * with the secondary container colour, an ArrowBack icon with no content description, and a spacer
 * sized only by navigation bar padding.
 */
package app.handover.receive

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.navigation.Colors

/**
 * Each member is a val lambda, so one instance is shared by every caller instead of being rebuilt
 * on each use.
 */
object HistoryComposables {

    /**
     * 履歴リスト画面のタイトルテキスト。
     */
    val historyTitleLambda: @Composable () -> Unit = {
        Text(
            text = "受取り済み送金履歴",
            color = Colors.SecondaryColors.secondaryContainer,
            style = MaterialTheme.typography.h6
        )
    }

    /**
     * アイコン。
     */
    val emptyStateLambda: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }

    /**
     * リスト末尾の余白。
     */
    val listItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.navigationBarsPadding())
    }
}
