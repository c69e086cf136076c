/*
 * Maps the server's issuable card types to the select screen's models, one per known kind, in the
 * server's order. Each known kind gets its own fixed picture, name, tagline and limit texts. Only
 * the fee and whether the card can be issued come from the server.
 */
package app.card.ui

import app.R
import app.image.DrawableImageRes
import app.result.DtoConverter
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.GetTypesPayload
import jp.co.lorrefen.kifutown.data.wallet.prepaid.dto.IssuableRealCardDTO

/** The real cards the server offers, as the select screen shows them; kinds this app does not know are left out. */
class CardUiStateConverter : DtoConverter<GetTypesPayload, List<CardTypeModel>> {
    override fun convert(dto: GetTypesPayload): List<CardTypeModel> = dto.cardTypes.mapNotNull {
        when (it.cardType) {
            IssuableRealCardDTO.LITE -> CardTypeModel(
                it.cardType, DrawableImageRes(R.drawable.issue_card_image_prepaid_card), "ACMEPAYカード ライト",
                "本人確認不要でかんたんに申し込めるVisaプリペイドカード", it.fee, it.issuable, "3万円", "不要",
                listOf("街のVisa加盟店"), "12万円", "10万円",
            )
            IssuableRealCardDTO.PLUS -> CardTypeModel(
                it.cardType, DrawableImageRes(R.drawable.issue_card_image_prepaid_card_piyo), "ACMEPAYカード プラス",
                "世界中のお店で使え、高機能なVisaプリペイドカード", it.fee, it.issuable, "50万円", "必要",
                listOf("街のVisa加盟店", "海外のVisa加盟店"), "上限なし", "100万円",
            )
            // An UNKNOWN kind maps to null, which mapNotNull drops, so a payload holding only
            // unknown kinds gives an empty list.
            IssuableRealCardDTO.UNKNOWN -> null
        }
    }
}
