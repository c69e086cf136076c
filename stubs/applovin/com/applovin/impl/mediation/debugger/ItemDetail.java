// Stand-in for the detail item of the AppLovin SDK's mediation debugger (not served here): only the
// click of its dialog, which DialogClickListener forwards; the dialog closes.
package com.applovin.impl.mediation.debugger;

import android.content.DialogInterface;

public class ItemDetail {
    public static void onClick(ItemDetail item, DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
