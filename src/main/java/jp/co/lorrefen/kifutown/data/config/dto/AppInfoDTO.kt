package jp.co.lorrefen.kifutown.data.config.dto

import kotlinx.serialization.Serializable

/**
 * アプリの基本情報に関するモデル
 */
@Serializable
data class AppInfoDTO(
    // 最小バージョン
    val minVersion: String,

    // ストア遷移先URL
    val storeUrl: String,

    // アップデート通知メッセージ
    val updateMessage: String
)
