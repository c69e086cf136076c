package jp.co.lorrefen.kifutown.data.wallet.topup.dto

import kotlinx.serialization.Serializable

/** The convenience-store chains a top-up can be paid at. */
@Serializable
enum class CvsType { EASY_PAY, SEVEN_ELEVEN, AU, SEICO_MART, FAMILY_MART, MINI_STOP }
