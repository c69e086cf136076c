/*
 * Only the no-argument constructor is public, and it fixes every field; deserialization still
 * fills them from input.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import kotlinx.serialization.Serializable

@Serializable
data class GuildReferenceDTO private constructor(
    val referenceId: String,
    val text: String,
    val uri: String,
) {
    constructor() : this("hoge", "テスト用", "https://www.sample.example/")
}
