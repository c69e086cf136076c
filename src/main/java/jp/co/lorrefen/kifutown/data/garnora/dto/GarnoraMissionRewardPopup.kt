package jp.co.lorrefen.kifutown.data.garnora.dto

import kotlinx.serialization.Serializable

/** A popup telling of a mission's reward. */
@Serializable
data class GarnoraMissionRewardPopup(val missionId: String, val text: String)
