/*
 * Wraps a raw campaign code string in a serializable inline value class.
 */
package jp.co.lorrefen.kifutown.data.alroTix.model

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

/**
 * キャンペーンコードの生文字列
 * @param code 文字列
 */
@JvmInline
@Serializable
value class AlroTixCode(
    val code: String,
) {
    /**
     * Gives the bare code text.
     */
    override fun toString(): String = code
}
