// Stand-in for InMobi's handler of a web page's JavaScript dialogs (an internal class of the InMobi
// SDK, not a dependency): a click on the dialog's positive button confirms the page's dialog, any
// other button cancels it.
package com.inmobi.media;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogHandler {
    public static final class Handler {
        public static void onClick(JsResult result, DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                result.confirm();
            } else {
                result.cancel();
            }
        }
    }
}
