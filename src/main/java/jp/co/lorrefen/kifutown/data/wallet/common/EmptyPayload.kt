/*
 * Serializable class with no properties, so JSON encodes it as an empty object.
 */
package jp.co.lorrefen.kifutown.data.wallet.common

import kotlinx.serialization.Serializable

@Serializable
class EmptyPayload
