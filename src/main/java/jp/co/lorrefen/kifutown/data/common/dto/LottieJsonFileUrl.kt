/*
 * Wraps a Lottie JSON file path string in a serializable inline value class.
 */
package jp.co.lorrefen.kifutown.data.common.dto

import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class LottieJsonFileUrl(
    val path: String,
) {
    /**
     * Gives the bare path.
     */
    override fun toString(): String = path
}
