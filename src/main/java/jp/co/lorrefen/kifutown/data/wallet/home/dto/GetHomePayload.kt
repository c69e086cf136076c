/*
 * Models the wallet home response as one kotlinx.serialization class. It bundles latest receipts,
 * prepaid card and issuance state, the user, top-up and handover summaries, and both banner lists,
 * each typed by DTOs from other packages.
 */
package jp.co.lorrefen.kifutown.data.wallet.home.dto

import jp.co.lorrefen.kifutown.data.home.dto.BannerDTO
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardDTO
import jp.co.lorrefen.kifutown.data.wallet.common.PrepaidCardIssuanceNextAction
import jp.co.lorrefen.kifutown.data.wallet.common.WalletUserDTO
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ReceiptDTO
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsTopUpDTO
import kotlinx.serialization.Serializable

/**
 * No property has a default value. The card, CVS top-up and two summary fields are nullable and
 * accept JSON null, while the list fields may decode as empty lists.
 */
@Serializable
data class GetHomePayload(
    val latestReceipts: List<ReceiptDTO>,
    val prepaidCard: PrepaidCardDTO?,
    val prepaidCardIssuanceNextAction: PrepaidCardIssuanceNextAction,
    val user: WalletUserDTO,
    val almostTopUpTotalLimit: Boolean,
    val latestReceiptsError: Boolean,
    val cvsTopUp: CvsTopUpDTO?,
    val topUpSummary: TopUpSummaryDTO?,
    val handoverSummary: HandoverSummaryDTO?,
    val banners: List<BannerDTO>,
    val carouselBanners: List<CarouselBannersDTO>,
)
