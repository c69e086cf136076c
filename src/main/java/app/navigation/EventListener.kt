package app.navigation

import app.campaign.destination.Destination

/**
 * 汎用的なリスナークラス
 */

interface EventListener {
    /**
     * 画面遷移
     */
    fun onEvent(destination: Destination)
}
