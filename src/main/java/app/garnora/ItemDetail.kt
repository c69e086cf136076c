package app.garnora

import jp.co.lorrefen.kifutown.data.garnora.dto.GarnoraGameDTO

/** The cut-in shown over a round (a chance after a draw). */
data class ItemDetail(val cutInType: GarnoraGameDTO.GameEffects.CutInType)
