package app.pricing.ui

import app.image.ImageResources
import app.image.UrlImageRes
import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType
import network.NetworkModule

/** A store chain's logo, served with the app's other static images. */
val CvsType.imageRes: UrlImageRes get() = ImageResources.fromUrl("${NetworkModule.serverUrl}static/cvs/$name/logo.png")
