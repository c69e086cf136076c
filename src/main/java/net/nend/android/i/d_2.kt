package net.nend.android.i

/** nend's video ad under its shrunk name. */
typealias d_2 = net.nend.android.fullscreen.VideoAdResponse
