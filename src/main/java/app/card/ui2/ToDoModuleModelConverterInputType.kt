/*
 * Carries the home payload and the email-module flag into the to-do converter.
 */
package app.card.ui2

import jp.co.lorrefen.kifutown.data.wallet.home.dto.GetHomePayload

data class ToDoModuleModelConverterInputType(
    val payload: GetHomePayload,
    val isShowEmailModule: Boolean
)
