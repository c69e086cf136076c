// Stand-in for the LINE SDK's open-chat creation screen: only the Activity that DialogClickListener
// finishes.
package com.linecorp.linesdk.openchat.ui

import android.app.Activity

open class CreateOpenChatActivity : Activity()
