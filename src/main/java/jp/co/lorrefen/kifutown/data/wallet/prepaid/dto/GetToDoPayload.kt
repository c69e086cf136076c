package jp.co.lorrefen.kifutown.data.wallet.prepaid.dto

import kotlinx.serialization.Serializable

@Serializable
data class GetToDoPayload(
    val todos: List<ToDoDTO>
)
