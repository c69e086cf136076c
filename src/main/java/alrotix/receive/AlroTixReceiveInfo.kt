package alrotix.receive

import jp.co.lorrefen.kifutown.data.alroTix.dto.AlroTixInputDTO
import jp.co.lorrefen.kifutown.data.common.dto.FireStoreImageDTO

/**
 * 展開対象キャンペーンのもらい画面に表示する情報
 */
data class AlroTixReceiveInfo(
    // organization name
    val organizerName: String,
    // organization image file
    val organizerImageFile: FireStoreImageDTO,
    // 展開対象キャンペーンのタイトル
    val title: String,

    val alroTixInputDTO: AlroTixInputDTO?
)
