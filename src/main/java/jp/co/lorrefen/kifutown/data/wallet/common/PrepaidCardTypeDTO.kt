package jp.co.lorrefen.kifutown.data.wallet.common

import kotlinx.serialization.Serializable

/** The kind of the user's prepaid card; DUMMY while none is issued yet. */
@Serializable
enum class PrepaidCardTypeDTO { VIRTUAL, LITE, PLUS, DUMMY }
