/*
 * Lists the 47 prefectures and Unknown, each paired with its Japanese label. displayName gives
 * that label to the CodeListEntry code list.
 */
package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import codelist.CodeListEntry
import kotlinx.serialization.Serializable

/** 都道府県 (the API sends the constant's name); Unknown is "not chosen yet". */
@Serializable
enum class PrefectureDTO(val label: String) : CodeListEntry {
    /**
     * Serialized by constant name, so renaming a constant changes the value sent to and read from
     * the API.
     */
    Hokkaido("北海道"), Aomori("青森県"), Iwate("岩手県"), Miyagi("宮城県"), Akita("秋田県"), Yamagata("山形県"),
    Fukushima("福島県"), Ibaraki("茨城県"), Tochigi("栃木県"), Gunma("群馬県"), Saitama("埼玉県"), Chiba("千葉県"),
    Tokyo("東京都"), Kanagawa("神奈川県"), Niigata("新潟県"), Toyama("富山県"), Ishikawa("石川県"), Fukui("福井県"),
    Yamanashi("山梨県"), Nagano("長野県"), Gifu("岐阜県"), Shizuoka("静岡県"), Aichi("愛知県"), Mie("三重県"),
    Shiga("滋賀県"), Kyoto("京都府"), Osaka("大阪府"), Hyogo("兵庫県"), Nara("奈良県"), Wakayama("和歌山県"),
    Tottori("鳥取県"), Shimane("島根県"), Okayama("岡山県"), Hiroshima("広島県"), Yamaguchi("山口県"),
    Tokushima("徳島県"), Kagawa("香川県"), Ehime("愛媛県"), Kochi("高知県"), Fukuoka("福岡県"), Saga("佐賀県"),
    Nagasaki("長崎県"), Kumamoto("熊本県"), Oita("大分県"), Miyazaki("宮崎県"), Kagoshima("鹿児島県"),
    Okinawa("沖縄県"), Unknown(""),
    ;

    /**
     * Returns the Japanese label, not the constant name that the API uses.
     */
    override fun displayName() = label
}
