/*
 * Forwards a dialog click to the handler chosen by kind: 0 treats target as an ItemDetail, 1 as a
 * JsResult, and any other value finishes target as a CreateOpenChatActivity.
 */
package com.applovin.impl.mediation.debugger

import android.app.Activity
import android.content.DialogInterface
import android.webkit.JsResult
import com.inmobi.media.JsDialogHandler
import com.linecorp.linesdk.openchat.ui.CreateOpenChatActivity

class DialogClickListener(@JvmField val target: Any, @JvmField val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        // A target whose type does not fit kind fails with ClassCastException.
        when (kind) {
            0 -> ItemDetail.onClick(target as ItemDetail, di, i)
            1 -> JsDialogHandler.Handler.onClick(target as JsResult, di, i)
            else -> {
                val activity: Activity = target as CreateOpenChatActivity
                activity.finish()
            }
        }
    }
}
