/*
 * Models the receive button in four states. Gone implements neither interface, Ready is the only
 * enabled state, and Processing and LimitReached also carry a subtitle through SubtitleProvider.
 */
package app.incomingList.coroutines

sealed class ButtonState {

    data object Gone : ButtonState()

    object Ready : ButtonState(), ReceiveButtonState {

        override val isEnabled: Boolean = true

        override val title: String = "まとめて受取りに進む"
    }

    object Processing : ButtonState(), ReceiveButtonState, SubtitleProvider {

        override val isEnabled: Boolean = false

        override val title: String = "受取り処理中です..."

        override val subtitle: String =
            "残高の反映に時間がかかる場合があります。"
    }

    /**
     * Same title text as Ready, but disabled and with a subtitle.
     */
    object LimitReached : ButtonState(), ReceiveButtonState, SubtitleProvider {

        override val isEnabled: Boolean = false

        override val title: String =
            "まとめて受取りに進む"

        override val subtitle: String =
            "チャージ上限に達しています"
    }
}
