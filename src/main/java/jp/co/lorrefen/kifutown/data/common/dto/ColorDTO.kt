package jp.co.lorrefen.kifutown.data.common.dto

import kotlinx.serialization.Serializable

/**
 * 色
 * @param red 赤
 * @param green 緑
 * @param blue 青
 * @param alpha アルファ値（透過度）
 */
@Serializable
data class ColorDTO(
    val red: Float,
    val green: Float,
    val blue: Float,
    val alpha: Float,
)
