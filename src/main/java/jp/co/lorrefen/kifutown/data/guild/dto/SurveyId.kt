/*
 * Wraps a survey id string that serializes and prints as the bare string.
 */
package jp.co.lorrefen.kifutown.data.guild.dto

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class SurveyId(val id: String) {
    override fun toString(): String = id
}
