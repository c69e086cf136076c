/*
 * Singleton function object that returns IconShoulderDefault.INSTANCE on every call, typed as Any.
 */
package jp.co.lorrefen.kifutown.data.wallet.reciept.dto

import iconshoulder.IconShoulderDefault

object Producer : () -> Any {
    override fun invoke(): Any {
        return IconShoulderDefault.INSTANCE
    }
}
