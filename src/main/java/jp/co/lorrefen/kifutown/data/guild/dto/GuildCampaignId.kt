/*
 * Wraps a campaign id string in a serializable inline value class whose toString returns the bare
 * id.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class GuildCampaignId(val id: String) {

    override fun toString(): String = id
}
