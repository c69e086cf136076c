/*
 * Holds one receipt's detail-screen data in display-ready form. The time is a preformatted string,
 * the amount is a combined text resource, and the icon is an image resource. The two Boolean flags
 * start false in the converter and drive the snackbar effect and the update dialog.
 */
package app.receipt.details

import app.image.ImageRes
import app.navigation.TextResource
import app.receipt.model.ReceiptItemModel
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ActionLinkDTO
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.HelpLinkDTO
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.IconShoulderDTO
import jp.co.lorrefen.kifutown.data.wallet.reciept.dto.ReceiptDetailRowDTO

/**
 * As a data class it compares by value, which decides when the keyed snackbar effect reruns.
 */
data class ReceiptDetailsScreenState(
    val receiptId: String, //明細ID
    val categoryText: String,//明細種別
    val description: String, //名称
    val iconShoulder: IconShoulderDTO,
    val icon: ImageRes, //アイコン
    val time: String,
    val value: TextResource,
    val parentId: String,
    val relatedReceipts: List<ReceiptItemModel>,
    val rows: List<ReceiptDetailRowDTO>,
    val helpLinks: List<HelpLinkDTO>,
    val isShowSnackbar: Boolean,
    val actionLinks: List<ActionLinkDTO>,
    val isShowingSuggestAppUpdateDialog: Boolean,
)
