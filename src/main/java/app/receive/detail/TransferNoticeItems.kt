/*
 * Holds ready-made composable lambdas for the transfer detail screen: a headline, a back-arrow
 * icon, and two notice texts.
 */
package app.receive.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.navigation.Colors.SecondaryColors

/**
 * The notice items take LazyItemScope as receiver, so they run only inside a lazy list item, while
 * the first two are plain composables.
 */
public object TransferNoticeItems
{

  /** 送金詳細のタイトル */
  public val detailsItem =
    @Composable {
      Text(
        text = "送金詳細",
        color = SecondaryColors.secondaryContainer,
        style = MaterialTheme.typography.headlineMedium,
      )
    }

  // A null contentDescription marks the arrow as decorative, so the control around it must
  // describe the action.
  public val actionItem =
    @Composable {
      Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = null,
      )
    }

  /** "送金（譲渡）に関する注意事項"のテキスト */
  public val noticeItem: @Composable LazyItemScope.() -> Unit =
    { Text(
      text = "送金（譲渡）に関する注意事項",
      color = SecondaryColors.secondary,
      style = MaterialTheme.typography.titleMedium,
    ) }

  /** 注意書きのテキスト */
  public val bankNoticeItem: @Composable LazyItemScope.() -> Unit =
    {
      Text(
        text = """
・SAMPLEPAY残高での受取りとなります。
・上記の金額は手数料が引かれた後の金額です。内訳は別途発行する月次レポートにてご確認ください。
        """.trimIndent(),
        color = SecondaryColors.secondary,
        style = MaterialTheme.typography.bodySmall,
      )
    }
}
