package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** じゃんけんの手 */
@Serializable
enum class GarnoraHandDTO { Rock, Scissors, Paper }
