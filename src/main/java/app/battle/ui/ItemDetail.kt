package app.battle.ui

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraMissionRewardPopup

/** The win result's state: the mission-reward popups still to show. */
data class ItemDetail(val popups: List<GarnoraMissionRewardPopup>)
