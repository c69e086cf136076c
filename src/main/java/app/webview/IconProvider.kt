/*
 * Exposes the drawable resource icon as a shared ImageRes, delegating every member to
 * DrawableImageRes.
 */
package app.webview

import app.image.DrawableImageRes
import app.image.ImageRes

import jp.co.lorrefen.kifutown.R

object IconProvider : ImageRes by DrawableImageRes(R.drawable.icon)
