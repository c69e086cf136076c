/*
 * Carries a CvsType and its display name as one immutable value.
 */
package app.pricing.ui

import jp.co.lorrefen.kifutown.data.wallet.topup.dto.CvsType

data class DorvaLinInputStateConverterArgs(val cvsType: CvsType, val cvsName: String)
