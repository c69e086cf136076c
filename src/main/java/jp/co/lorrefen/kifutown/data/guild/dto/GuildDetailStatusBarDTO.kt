/*
 * Pairs a status bar style, which goes through its own serializer, with its text; outside code can
 * only pass a style, because the full constructor is private.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import app.serializer.GuildDetailStatusBarStyleSerializer
import kotlinx.serialization.Serializable

@Serializable
data class GuildDetailStatusBarDTO private constructor(
    @Serializable(with = GuildDetailStatusBarStyleSerializer::class)
    val style: GuildDetailStatusBarStyleDTO,
    val text: String,
) {
    constructor(style: GuildDetailStatusBarStyleDTO) : this(style, "テスト用")
}
