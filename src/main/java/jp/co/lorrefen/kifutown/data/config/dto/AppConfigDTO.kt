package jp.co.lorrefen.kifutown.data.config.dto

import kotlinx.serialization.Serializable

/**
 * アプリ構成情報モデル
 */
@Serializable
data class AppConfigDTO(
    // アプリ基本情報
    val app: AppInfoDTO,
    // メンテナンス情報
    val maintenance: MaintenanceDTO,
    // ウォレット設定
    val wallet: WalletConfigDTO
)
